/*
 * Sends the resend-authorized-unlock command through one app-wide request object and reports the
 * reply as an AuthResendUnlockEvent. startAuthResendUnlock puts familyId, uid, blId and iuNum into
 * a JSON body and hands getCommand(json) to doRequestAsync. Both reply hooks funnel into onResult,
 * which copies only the command, serial, uid and result into the event.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.lock.AuthResendUnlockEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Resends an authorized unlock, one shared instance.
 */
public class AuthResendModel extends BaseRequest {

    private static class Holder {
        /**
         * The instance is made on the first getInstance call, when the Holder class is
         * initialized.
         */
        public static AuthResendModel sInstance = new AuthResendModel();
    }

    public static AuthResendModel getInstance() {
        return Holder.sInstance;
    }

    private AuthResendModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_AUTHORITY_UNLOCK_RESEND;
    }

    public void startAuthResendUnlock(String familyId, String uid, String blId, String iuNum) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("blId", blId);
            json.put("iuNum", iuNum);
        } catch (JSONException e) {
            // A failed put is logged and the remaining fields are skipped, yet the request is
            // still sent.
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
        // One listener field serves every caller of the shared instance. Replies arrive only if it
        // is set, and success versus failure shows only in the result code.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AuthResendUnlockEvent(event.getCmd(), event.getSerial(), event.getUid(), event.getResult()));
        }
    }
}
