/*
 * Sends the add-timer command for a device and reports the timing the reply returns.
 * startAddTiming sends the Timing as a nested JSON object, with its uid copied to the top level of
 * the body. onResult parses the returned timing, calls onAddTimerResult with the reply's serial
 * and result, and then passes an AddTimerEvent to the listener.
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
 * 添加定时（cmd 55）
 */
public abstract class AddTimer extends BaseRequest {

    public AddTimer(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_AT;
    }

    public abstract void onAddTimerResult(String deviceId, long serial, int result, String sessionId);

    public void startAddTiming(String deviceId, String userName, Timing timing) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("userName", userName);
            // With a null timing both uid and timing are left out, because put with null removes
            // the key.
            json.put("uid", timing == null ? null : timing.getUid());
            json.put("timing", timing == null ? null : new JSONObject(new Gson().toJson(timing)));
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
        Timing timing = payload == null ? null : new Gson().fromJson(payload.optString("timing", null), Timing.class);
        // The device id comes from the returned timing rather than from the argument, so it is
        // null on failure; the last argument is always null here.
        onAddTimerResult(timing == null ? null : timing.getDeviceId(), event.getSerial(), event.getResult(), null);
        if (eventDataListener != null) {
            // The event carries the parsed timing, which is null on failure or when the reply has
            // no timing.
            eventDataListener.onResultReturn(new AddTimerEvent(event.getCmd(), event.getSerial(), event.getResult(), timing));
        }
    }
}
