/*
 * Sends the command that names an authorized unlock's virtual user, through one app-wide request
 * object, and reports the reply as an AuthSetNameEvent. startSetName builds a JSON body of
 * familyId, uid, authorizedId and virtualUserName and hands getCommand(json) to doRequestAsync.
 * Both reply hooks end in onResult, which builds the same event either way.
 */
package com.zenlavex.homemate.model.lock;

import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.BaseEvent;
import com.zenlavex.homemate.event.lock.AuthSetNameEvent;
import com.zenlavex.homemate.model.BaseRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names the virtual user of an authorized unlock, one shared instance.
 */
public class AuthSetNameModel extends BaseRequest {

    private static class Holder {
        /**
         * Holder's class initialization creates the single instance on the first getInstance call.
         */
        public static AuthSetNameModel sInstance = new AuthSetNameModel();
    }

    public static AuthSetNameModel getInstance() {
        return Holder.sInstance;
    }

    private AuthSetNameModel() {
        mContext = ViHomeApplication.getAppContext();
        cmd = Cmd.VIHOME_CMD_AUTHORITY_UNLOCK_SET_NAME;
    }

    public void startSetName(String familyId, String uid, String authId, String virtualUserName) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("authorizedId", authId);
            json.put("virtualUserName", virtualUserName);
        } catch (JSONException e) {
            // Logged only: the request still goes out, missing whatever fields come after the
            // failed put.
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
        // Callers tell success from failure by the event's result. The listener is one field on a
        // shared object, so it receives replies for all callers, and nothing is delivered while it
        // is null.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AuthSetNameEvent(event.getCmd(), event.getSerial(), event.getUid(), event.getResult()));
        }
    }
}
