/*
 * Puts an infrared device into learning mode for one key of a remote. The request carries the
 * user, family, device, remote and key identifiers plus an operation code, all sent as given. The
 * reply's deviceId and updateTime reach onStartLearningResult together with the result code, and
 * then the raw event goes to the event listener.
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
 * 红外设备进入学习（cmd 25）
 */
public abstract class StartLearning extends BaseRequest {

    public StartLearning(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_SL;
    }

    public abstract void onStartLearningResult(String deviceId, long updateTime, int isSuccess);

    /**
     * A null argument makes its put remove the key, so that field is missing from the body rather
     * than sent as null.
     */
    public void startStartLearning(String userId, String familyId, String deviceId, String remoteId, int operation, String keyId, String keyName) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            json.put("familyId", familyId);
            json.put("deviceId", deviceId);
            json.put("remoteId", remoteId);
            json.put("operation", operation);
            json.put("keyId", keyId);
            json.put("keyName", keyName);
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
        // isSuccess receives the event's result code rather than a boolean. On failure deviceId is
        // null and updateTime 0, and optLong also gives 0 when the reply lacks updateTime.
        onStartLearningResult(payload == null ? null : payload.optString("deviceId", null), payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
