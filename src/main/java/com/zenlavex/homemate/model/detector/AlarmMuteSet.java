/*
 * Sends a set-device-parameter request that turns alarm muting on or off for one alarm type of a
 * device, then passes the reply event unchanged to eventDataListener. Success and failure both end
 * in onResult, which ignores the payload argument, so listeners read the result code and payload
 * from the event. It shares its command with AlarmLevelSet, and only the mute key in place of
 * level distinguishes the two.
 */
package com.zenlavex.homemate.model.detector;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.*;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.*;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 报警开关设置（cmd 185）
 */
public class AlarmMuteSet extends BaseRequest {

    public AlarmMuteSet(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_SET_DEVICE_PARAM;
    }

    public void startAlarmMuteSet(String userName, String uid, String deviceId, int mute, int alarmType) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("mute", mute);
            json.put("alarmType", alarmType);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // getCommand is BaseRequest's command builder. A JSONException above is only logged, and
        // the request still goes out.
        doRequestAsync(mContext, this, getCommand(json));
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
        // With no listener set, the reply is dropped; this class keeps no state from it.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
