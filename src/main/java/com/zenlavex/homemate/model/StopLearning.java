/*
 * Builds a request to end learning mode on one device from user, family and device IDs, sends it
 * asynchronously, and turns the reply into a single call to the abstract onStopLearningResult
 * followed by a notice to eventDataListener. Success and failure share one path, onResult, and
 * differ only in whether the reply payload is read.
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
 * 红外设备退出学习（cmd 26）
 */
public abstract class StopLearning extends BaseRequest {

    public StopLearning(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_SO;
    }

    public abstract void onStopLearningResult(String deviceId, long updateTime, int isSuccess);

    public void stopStartLearning(String userId, String familyId, String deviceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("familyId", familyId);
            json.put("deviceId", deviceId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // A JSONException above is only logged, so the request still goes out with whatever keys
        // were put; the command uses this instance's requestConfig.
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
        // On failure deviceId is null and updateTime is 0, and on success a missing key also gives
        // null or 0, so callers can tell the cases apart only by the third argument, the event's
        // result code.
        onStopLearningResult(payload == null ? null : payload.optString("deviceId", null), payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        // The subclass callback always runs before the listener is notified, and the listener gets
        // the original event unchanged.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
