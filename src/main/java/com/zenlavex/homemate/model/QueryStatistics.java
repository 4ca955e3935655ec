/*
 * Asks a gateway how much data each table has changed since a given update time. It reports, per
 * gateway uid, a map from table name to TableLoadStatistics. statistics records the command's
 * serial in mUids before sending. A reply is reported only if its serial is still there, and it is
 * removed as it is handled, so each request reports once and cancal drops every outstanding one.
 * Success is parsed on a background thread and failure on the main thread, so onStatisticsResult
 * can run on either.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.core.load.TableLoadStatistics;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.model.base.RequestConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询主机各表自 lastUpdateTime 以来要更新的数据量（cmd 3）：每张表的总页数和总条数。
 */
public abstract class QueryStatistics extends BaseRequest {

    /**
     * Maps the serial of each request in flight to its gateway uid. It is a concurrent map because
     * replies are handled on both background and main threads.
     */
    public Map<Long, String> mUids = new ConcurrentHashMap<Long, String>();

    public QueryStatistics(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_QS;
    }

    public abstract void onStatisticsResult(String uid, String tableSeq,
                                            ConcurrentHashMap<String, TableLoadStatistics> tableLoadStatisticses, int result);

    public void statistics(String uid, long lastUpdateTime) {
        statistics(uid, lastUpdateTime, null);
    }

    public void statistics(String uid, long lastUpdateTime, RequestConfig requestConfig) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("lastUpdateTime", lastUpdateTime);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        Command command = CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE, requestConfig);
        // The serial is recorded before sending so that a fast reply still finds its uid.
        mUids.put(command.getSerial(), uid);
        doRequestAsync(mContext, this, command);
    }

    public void cancal() {
        mUids.clear();
        stopProcessResult();
    }

    @Override
    public void onBackgroundThreadSuccessResult(BaseEvent event) {
        String uid = mUids.remove(event.getSerial());
        if (uid == null) {
            return;
        }
        JSONObject payload = event.getPayloadJson();
        ConcurrentHashMap<String, TableLoadStatistics> statistics = new ConcurrentHashMap<String, TableLoadStatistics>();
        JSONArray tables = payload == null ? null : payload.optJSONArray("statistics");
        if (tables != null) {
            for (int i = 0; i < tables.length(); i++) {
                JSONObject table = tables.optJSONObject(i);
                // Entries without tableName are skipped, missing counts default to 0, and a
                // repeated name keeps the last entry. For example, tableName device with totalPage
                // 2 and totalIndex 35 becomes key device with 2 pages and 35 items.
                if (table != null && table.has("tableName")) {
                    String tableName = table.optString("tableName");
                    statistics.put(tableName, new TableLoadStatistics(uid, tableName, table.optInt("totalPage"),
                            table.optInt("totalIndex")));
                }
            }
        }
        // The result passed is always 0 on this path. An empty map means the reply held no
        // statistics array.
        onStatisticsResult(uid, payload == null ? null : payload.optString("tableSeq", null), statistics, 0);
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        String uid = mUids.remove(event.getSerial());
        if (uid != null) {
            onStatisticsResult(uid, null, new ConcurrentHashMap<String, TableLoadStatistics>(), event.getResult());
        }
    }
}
