/*
 * Sends a query for a sensor's hourly average value, identified by gateway uid, user name, device
 * id and hour, and hands the reply unchanged to the optional eventDataListener. Both success and
 * failure reach onResult on the main thread. The payload is never read here, so the listener has
 * to take the values from the event.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.zenlavex.homemate.bo.*;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.CommandBuilder;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.*;
import com.zenlavex.homemate.sharedPreferences.UserCache;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询传感器每小时平均值（cmd 163）
 */
public class QuerySensorAverage extends BaseRequest {

    public QuerySensorAverage(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_QUERY_SENSOR_AVERAGE;
    }

    public void querySensor(String uid, String userName, String deviceId, int hour) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("deviceId", deviceId);
            // hour is sent as given, and no range is checked on this side.
            json.put("hour", hour);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE, requestConfig));
    }

    @Override
    public void onMainThreadSuccessResult(BaseEvent event) {
        onResult(event, event.getPayloadJson());
    }

    @Override
    public void onMainThreadFailResult(BaseEvent event) {
        onResult(event, null);
    }

    /**
     * payload is null for a failed or refused request.
     */
    private void onResult(BaseEvent event, JSONObject payload) {
        // Without a listener the reply is discarded.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
