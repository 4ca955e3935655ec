/*
 * Sends the authorize-unlock command through one app-wide request object and turns the reply into
 * an AuthUnlockEvent that carries the new authorization, the door user and a code string.
 * startAuthUnlock serializes a BleLockAuthUnLock with Gson as the whole JSON body and hands
 * getCommand(json) to doRequestAsync. On success onResult parses two nested parts of the payload.
 * On failure it passes null, so the event carries only the command, serial, uid and result.
 */
package com.zenlavex.homemate.model.lock;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.bo.lock.BleLockAuthUnLock;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.lock.AuthUnlockEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 授权开锁（cmd 246），一个共享实例。
 */
public class AuthUnlockModel extends BaseRequest {

    private static class Holder {
        /**
         * Created on the first getInstance call, through Holder's class initialization.
         */
        public static AuthUnlockModel sInstance = new AuthUnlockModel();
    }

    public static AuthUnlockModel getInstance() {
        return Holder.sInstance;
    }

    private AuthUnlockModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_SET_AUTHORITY_UNLOCK;
    }

    public void startAuthUnlock(BleLockAuthUnLock unlockData) {
        JSONObject json;
        try {
            json = new JSONObject(new Gson().toJson(unlockData));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
            // If the Gson text cannot be parsed into an object, an empty body is sent instead of
            // aborting the request.
            json = new JSONObject();
        }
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
        // Each part is parsed from its own string field. A missing key gives null through
        // optString's null fallback and Gson's null return for null input, so one part can be null
        // while the other is filled.
        AuthUnlockData authUnlockData = payload == null ? null : new Gson().fromJson(payload.optString("authorizedUnlock", null), AuthUnlockData.class);
        DoorUserData doorUserData = payload == null ? null : new Gson().fromJson(payload.optString("doorUser", null), DoorUserData.class);
        if (eventDataListener != null) {
            // code is read only from a payload; on failure authUnlockData, doorUserData and code
            // are all null.
            eventDataListener.onResultReturn(new AuthUnlockEvent(authUnlockData, doorUserData, event.getCmd(), event.getSerial(),
                    event.getUid(), event.getResult(), payload == null ? null : payload.optString("code", null)));
        }
    }
}
