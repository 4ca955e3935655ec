/*
 * Sends the clear-records command for an authorized unlock through one app-wide request object and
 * reports the reply as an AuthClearRecordEvent. authClearRecord puts familyId, uid, the integer
 * recordType and the unlock id into a JSON body and hands getCommand(json) to doRequestAsync. Both
 * reply hooks end in onResult, so success and failure differ only in the event's result code.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.lock.AuthClearRecordEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Clears the records of an authorized unlock, one shared instance.
 */
public class AuthClearRecordModel extends BaseRequest {

    private static class Holder {
        /**
         * Built lazily, on the first getInstance call, through class initialization of Holder.
         */
        public static AuthClearRecordModel sInstance = new AuthClearRecordModel();
    }

    public static AuthClearRecordModel getInstance() {
        return Holder.sInstance;
    }

    private AuthClearRecordModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_AUTHORITY_UNLOCK_CLEAR_RECORD;
    }

    public void authClearRecord(String familyId, String uid, int recordType, String authUnLockId) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("recordType", recordType);
            json.put("authorizedUnlockId", authUnLockId);
        } catch (JSONException e) {
            // If a put throws, the exception is logged and the body goes out with only the fields
            // put before it.
            MyLogger.commLog().e(e);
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
        // With no eventDataListener set the reply is lost. Because all callers share this
        // instance, the last listener set receives every reply.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AuthClearRecordEvent(event.getCmd(), event.getSerial(), event.getUid(), event.getResult()));
        }
    }
}
