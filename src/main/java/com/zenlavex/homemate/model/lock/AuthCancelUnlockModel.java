/*
 * Sends the cancel-authorized-unlock command through one app-wide request object and reports the
 * reply as an AuthCancelUnlockEvent. startCancelAuthUnlock builds the JSON body and hands
 * getCommand(json) to doRequestAsync. Both reply hooks end in onResult, which forwards the
 * command, serial, uid and result code to eventDataListener.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.lock.AuthCancelUnlockEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消授权开锁（cmd 247），一个共享实例。
 */
public class AuthCancelUnlockModel extends BaseRequest {

    private static class Holder {
        /**
         * Created once, when getInstance first touches Holder and Java initializes that class.
         */
        public static AuthCancelUnlockModel sInstance = new AuthCancelUnlockModel();
    }

    public static AuthCancelUnlockModel getInstance() {
        return Holder.sInstance;
    }

    private AuthCancelUnlockModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_CANCEL_AUTHORITY_UNLOCK;
    }

    public void startCancelAuthUnlock(String familyId, String uid, String authId) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("authorizedId", authId);
        } catch (JSONException e) {
            // A failed put is only logged, and the request is still sent with the fields added
            // before it.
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
        // Success and failure yield the same event, so the listener must read its result. The
        // instance is shared, so whichever eventDataListener is set gets every caller's reply, and
        // with none set the reply is dropped.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AuthCancelUnlockEvent(event.getCmd(), event.getSerial(), event.getUid(), event.getResult()));
        }
    }
}
