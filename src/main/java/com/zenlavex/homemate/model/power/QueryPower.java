/*
 * Sends a power-reading query for one device and hands the outcome to the EventDataListener
 * inherited from BaseRequest. queryPower stores uid and deviceId, builds the command with
 * CommandBuilder.buildPowerQuery and sends it asynchronously. The reply comes back as a
 * QueryPowerEvent to onEventMainThread, which forwards it only when needProcess accepts its serial
 * and its cmd is the power-query cmd. When the send fails, onAsyncException builds a
 * QueryPowerEvent itself, carrying the error code and no DevicePower. stopQuery unregisters this
 * object and stops its requests.
 */
package com.zenlavex.homemate.model.power;

import android.content.Context;

import com.zenlavex.homemate.api.listener.EventDataListener;
import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.model.BaseRequest;

/**
 * 查询设备面板电量参数。
 */
public class QueryPower extends BaseRequest {
    public static final String TAG = "QueryPower";
    public String uid;
    public String deviceId;

    public QueryPower(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void onAsyncException(String userName, long serial, int errorCode) {
        // userName goes into the uid position of the event, and deviceId is whatever the last
        // queryPower call stored.
        QueryPowerEvent queryPowerEvent = new QueryPowerEvent(Cmd.VIHOME_CMD_QUERY_POWER, serial, userName,
                deviceId, errorCode, null);
        // Reads the field once, so the null check and the call both use the same listener.
        EventDataListener eventDataListener = this.eventDataListener;
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(queryPowerEvent);
        }
    }

    /**
     * 查询设备用电参数
     *
     * @param uid      用户id
     * @param deviceId 所要查询设备的id
     */
    public void queryPower(String uid, String deviceId) {
        this.uid = uid;
        this.deviceId = deviceId;
        Command command = CommandBuilder.buildPowerQuery(mContext, uid, deviceId);
        doRequestAsync(mContext, this, command);
    }

    public void stopQuery() {
        unregisterEvent(this);
        stopRequest();
    }

    /**
     * 返回查询面板用电量设备的返回结果
     *
     * @param queryPowerEvent 返回的结果
     */
    public final void onEventMainThread(QueryPowerEvent queryPowerEvent) {
        long reSerial = queryPowerEvent.getSerial();
        // Any other event is only logged, whether needProcess rejected its serial or its cmd
        // differs, and the log text calls both cases a serial mismatch.
        if (needProcess(reSerial) && queryPowerEvent.getCmd() == Cmd.VIHOME_CMD_QUERY_POWER) {
            // Unregistering happens as soon as a matching reply arrives, even when isUpdateData
            // then keeps the result from being forwarded.
            unregisterEvent(this);
            // Only when isUpdateData returns false is the request for this serial stopped and the
            // event passed on.
            if (!isUpdateData(reSerial, queryPowerEvent.getResult())) {
                stopRequest(reSerial);
                EventDataListener eventDataListener = this.eventDataListener;
                if (eventDataListener != null) {
                    eventDataListener.onResultReturn(queryPowerEvent);
                }
            }
        } else {
            MyLogger.commLog().e("onEventMainThread()-Serial not equal.reSerial:" +
                    reSerial + ",serial:" + mSerials);
        }
    }
}
