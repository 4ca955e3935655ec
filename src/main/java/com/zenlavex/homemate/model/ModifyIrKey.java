/*
 * Sends a request that renames an infrared key of a device, then reports the reply's keyId and
 * updateTime to the abstract onModifyIrKeyResult. After that the raw event goes to the optional
 * eventDataListener. The key is identified by deviceId and its current keyName, with newKeyName as
 * the replacement, and both reply paths meet in onResult on the main thread.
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
 * 修改红外按键名（cmd 64）
 */
public abstract class ModifyIrKey extends BaseRequest {

    public ModifyIrKey(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_MIK;
    }

    public abstract void onModifyIrKeyResult(String keyId, long updateTime, int isSuccess);

    public void startModifyIrKey(String familyId, String userId, String deviceId, String keyName, String newKeyName) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("userId", userId);
            json.put("deviceId", deviceId);
            json.put("keyName", keyName);
            json.put("newKeyName", newKeyName);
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
        // On failure keyId is null and updateTime is 0. A successful reply missing either key
        // gives the same defaults, so only isSuccess separates the two cases.
        onModifyIrKeyResult(payload == null ? null : payload.optString("keyId", null), payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
