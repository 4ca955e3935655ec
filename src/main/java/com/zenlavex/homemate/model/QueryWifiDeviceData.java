/*
 * Pages family data down from the server and stores it table by table. queryData builds the
 * request with a remote-only config. When a reply arrives, the background handler treats each key
 * of the payload's data object as a table name, parses that table's array into beans and writes it
 * through LoadDataHelper. The main-thread handler wraps the page counters and the reply's
 * tableNames list in a QueryWifiDeviceDataEvent and passes it to the inherited success handler. A
 * failure produces the same event type with empty fields.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.BeanJsonParser;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.load.loadtable.LoadDataHelper;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.QueryWifiDeviceDataEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按页从服务器读家庭数据（cmd 4，无 uid 即发往服务器）；每页的数据（data 里按表名分组）按表写入本地库，
 * 结果以 QueryWifiDeviceDataEvent 交给监听者（页码、总页数、最新更新时间和本页包含的表）。
 */
public class QueryWifiDeviceData extends BaseRequest {

    public QueryWifiDeviceData(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_QD;
    }

    /**
     * The caller drives paging by passing pageIndex on each call and reading tPage from the
     * resulting event. If a put throws, the exception is only logged, and the request still goes
     * out with the keys set before it.
     */
    public void queryData(String userId, String familyId, long lastUpdateTime, int pageIndex, String dataType) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("familyId", familyId);
            json.put("lastUpdateTime", lastUpdateTime);
            json.put("pageIndex", pageIndex);
            json.put("dataType", dataType);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE,
                RequestConfig.getOnlyRemoteConfig()));
    }

    public void stopQueryData() {
        stopProcessResult();
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        JSONObject payload = event.getPayloadJson();
        JSONObject data = payload == null ? null : payload.optJSONObject("data");
        if (data != null) {
            // Each key of data is a table name whose value is that table's rows. Tables are
            // written one at a time, in whatever order the JSONObject iterator yields them.
            Iterator<String> tableNames = data.keys();
            while (tableNames.hasNext()) {
                String tableName = tableNames.next();
                // The try sits inside the loop, so a table that fails to parse or save is logged
                // and skipped while the remaining tables are still written.
                try {
                    LoadDataHelper.updateTableData(tableName,
                            BeanJsonParser.parseDataList(mContext, null, tableName, data.optJSONArray(tableName)));
                } catch (Exception e) {
                    MyLogger.commLog().e(e);
                }
            }
        }
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        JSONObject payload = event.getPayloadJson();
        // The list starts empty and stays empty when the payload or its tableNames array is
        // missing, so the event always carries a non-null list.
        List<String> tableNames = new ArrayList<String>();
        JSONArray tables = payload == null ? null : payload.optJSONArray("tableNames");
        if (tables != null) {
            for (int i = 0; i < tables.length(); i++) {
                tableNames.add(tables.optString(i));
            }
        }
        // A missing payload maps to a null userId and zeros for tPage, pageIndex and updateTime.
        // optInt and optLong also give 0 for an absent key, so a pageIndex of 0 can come from
        // either case.
        super.onMainThreadSuccessResult(new QueryWifiDeviceDataEvent(event.getCmd(), event.getSerial(), event.getResult(),
                payload == null ? null : payload.optString("userId", null),
                payload == null ? 0 : payload.optInt("tPage"),
                payload == null ? 0 : payload.optInt("pageIndex"),
                payload == null ? 0 : payload.optLong("updateTime"), tableNames));
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        // A failure still yields a QueryWifiDeviceDataEvent, with a null userId, zero counters and
        // an empty table list, so listeners handle one event type.
        super.onMainThreadFailResult(new QueryWifiDeviceDataEvent(event.getCmd(), event.getSerial(), event.getResult(),
                null, 0, 0, 0, new ArrayList<String>()));
    }
}
