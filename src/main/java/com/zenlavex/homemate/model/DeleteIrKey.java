/*
 * Sends the delete-infrared-key command for a key of a device and reports the reply.
 * startDeleteIrKey builds the body and sends it through doRequestAsync under this request's cmd.
 * Both main-thread hooks end in onResult. onResult reads keyId and updateTime from the reply,
 * calls onDeleteIrKeyResult, and then passes the unchanged event to the listener.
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
 * 删除红外按键（cmd 65）
 */
public abstract class DeleteIrKey extends BaseRequest {

    public DeleteIrKey(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DIK;
    }

    public abstract void onDeleteIrKeyResult(String keyId, long updateTime, int isSuccess);

    /**
     * Unlike AddIrKey, no keyId, keyValue or stdIr is sent; the key is named by keyName within its
     * device.
     */
    public void startDeleteIrKey(String familyId, String userId, String deviceId, String keyName, int operationType) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("userId", userId);
            json.put("deviceId", deviceId);
            json.put("keyName", keyName);
            json.put("operationType", operationType);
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
        // keyId comes only from the reply, so it is null on failure, and updateTime is 0 then or
        // whenever the reply omits it.
        onDeleteIrKeyResult(payload == null ? null : payload.optString("keyId", null), payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        if (eventDataListener != null) {
            // The listener receives the raw BaseEvent rather than a key-specific event.
            eventDataListener.onResultReturn(event);
        }
    }
}
