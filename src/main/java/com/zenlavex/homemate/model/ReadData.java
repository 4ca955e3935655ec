/*
 * Reads one table page by page from a gateway or the server, keyed by LoadTarget. read records
 * each command's serial in mLoadTargets before sending. Both the background success handler and
 * the main-thread failure handler remove that serial, so each target gets at most one onReadResult
 * per request, and replies for cancelled or unknown serials are dropped. On success the rows are
 * parsed, written to the local table and returned in a ReadDataResult together with the page
 * counters, and the subclass decides whether to ask for the next page.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.load.LoadTarget;
import com.zenlavex.homemate.core.load.ReadDataResult;
import com.zenlavex.homemate.core.load.loadtable.LoadDataHelper;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按页读表（cmd 4）：读主机或服务器上某张表自 lastUpdateTime 以来的数据，解析成对应的 bo 列表并写入本地库。
 */
public abstract class ReadData extends BaseRequest {

    /**
     * Maps serial to target for every request still awaiting a reply. The map is concurrent
     * because read, cancel and the result handlers run on different threads.
     */
    public Map<Long, LoadTarget> mLoadTargets = new ConcurrentHashMap<Long, LoadTarget>();

    public ReadData(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_QD;
    }

    /**
     * Called once per tracked request. It runs on the background thread on success and on the main
     * thread on failure, so implementations cannot assume one thread.
     */
    public abstract void onReadResult(LoadTarget loadTarget, ReadDataResult readDataResult);

    public Command read(LoadTarget loadTarget, int pageIndex, String dataType, long lastUpdateTime) {
        return read(loadTarget, pageIndex, dataType, lastUpdateTime, null);
    }

    /**
     * requestConfig may be null and is passed unchanged to CommandBuilder.
     */
    public Command read(LoadTarget loadTarget, int pageIndex, String dataType, long lastUpdateTime,
                         RequestConfig requestConfig) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", loadTarget.uid);
            json.put("familyId", loadTarget.familyId);
            json.put("deviceId", loadTarget.deviceId);
            json.put("tableName", loadTarget.tableName);
            json.put("pageIndex", pageIndex);
            json.put("dataType", dataType);
            json.put("lastUpdateTime", lastUpdateTime);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        Command command = CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE, requestConfig);
        // The target is registered before doRequestAsync, so a reply that arrives quickly can
        // still be matched by its serial.
        mLoadTargets.put(command.getSerial(), loadTarget);
        doRequestAsync(mContext, this, command);
        // The returned command's serial is the value cancel expects.
        return command;
    }

    public void cancel(long serial) {
        // Removing the target first means a reply that still arrives for this serial finds no
        // entry and returns early.
        mLoadTargets.remove(serial);
        stopRequest(serial);
    }

    public void stopRead() {
        mLoadTargets.clear();
        stopProcessResult();
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        // remove rather than get consumes the entry here. A second delivery for the same serial,
        // or one after cancel or stopRead, finds null and is ignored.
        LoadTarget loadTarget = mLoadTargets.remove(event.getSerial());
        if (loadTarget == null) {
            return;
        }
        JSONObject payload = event.getPayloadJson();
        // The result is built from the event and the target first, so onReadResult still gets uid,
        // serial, result and tableName even when the payload is null.
        ReadDataResult result = getResult(event, loadTarget);
        if (payload != null) {
            // Falls back to the requested table name when the reply omits one. For example, a
            // reply of {"pageIndex":2,"tPage":5} yields pageIndex 2, tPage 5,
            // latestTableUpdateTime 0 and dataType "all".
            result.tableName = payload.optString("tableName", loadTarget.tableName);
            result.pageIndex = payload.optInt("pageIndex");
            result.tPage = payload.optInt("tPage");
            result.latestTableUpdateTime = payload.optLong("updateTime");
            result.dataType = payload.optString("dataType", "all");
            // If parsing throws, datas is left unset; if only the write throws, datas is already
            // filled. Either way the exception is logged and the result is still delivered.
            try {
                result.datas = BeanJsonParser.parseDataList(mContext, result.uid, result.tableName,
                        payload.optJSONArray("data"));
                LoadDataHelper.updateTableData(result.tableName, result.datas);
            } catch (Exception e) {
                MyLogger.commLog().e(e);
            }
        }
        onReadResult(loadTarget, result);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        // A failure goes through the same removal, so a failed request also frees its target. The
        // result carries only the fields that getResult fills.
        LoadTarget loadTarget = mLoadTargets.remove(event.getSerial());
        if (loadTarget != null) {
            onReadResult(loadTarget, getResult(event, loadTarget));
        }
    }

    private static ReadDataResult getResult(BaseEvent event, LoadTarget loadTarget) {
        ReadDataResult result = new ReadDataResult();
        result.uid = loadTarget.uid;
        result.serial = event.getSerial();
        result.cmd = event.getCmd();
        result.result = event.getResult();
        result.tableName = loadTarget.tableName;
        return result;
    }
}
