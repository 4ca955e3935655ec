/*
 * Sends the add-infrared-key command and turns its reply into a callback and a listener event.
 * startAddIrKey packs the key fields into a JSON body, has CommandBuilder build the command for
 * this request's cmd, and passes it to doRequestAsync. BaseRequest routes the reply with the
 * matching serial to the two main-thread hooks, and both of them end in onResult. The subclass's
 * onAddIrKeyResult runs first, and only then does the listener receive an AddIrKeyEvent.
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
 * 添加红外按键（cmd 63）
 */
public abstract class AddIrKey extends BaseRequest {

    public AddIrKey(Context context) {
        mContext = context;
        // Setting cmd is what lets BaseRequest.onEventBackgroundThread accept replies of this
        // command; left at -1, no reply would ever reach the hooks below.
        cmd = Cmd.VIHOME_CMD_AIK;
    }

    public abstract void onAddIrKeyResult(String keyId, long updateTime, int isSuccess);

    public void startAddIrKey(String familyId, String userId, String deviceId, String keyName, int keyId, String keyValue, int operationType, int stdIr) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("userId", userId);
            json.put("deviceId", deviceId);
            json.put("keyName", keyName);
            json.put("keyId", keyId);
            json.put("keyValue", keyValue);
            json.put("operationType", operationType);
            json.put("stdIr", stdIr);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // requestConfig is null unless setRequestConfig was called; doRequestAsync then falls back
        // to a default config.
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
        // Gson returns null for a null string, so a reply without deviceIr gives a null device
        // just as a failure does.
        DeviceIr deviceIr = payload == null ? null : new Gson().fromJson(payload.optString("deviceIr", null), DeviceIr.class);
        // On failure the callback gets a null keyId and updateTime 0, so only the result is
        // meaningful then; optLong also yields 0 when a successful reply lacks updateTime.
        onAddIrKeyResult(payload == null ? null : payload.optString("keyId", null), payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AddIrKeyEvent(event.getCmd(), event.getSerial(), event.getResult(), deviceIr, null));
        }
    }
}
