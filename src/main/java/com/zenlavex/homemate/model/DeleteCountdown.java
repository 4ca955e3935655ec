/*
 * Sends the delete-countdown command for one countdown of a device and reports only the outcome.
 * startDeleteCountdown puts the user name, the device uid and countdownId in the body and sends it
 * through doRequestAsync. Both reply hooks end in onResult, which ignores the payload. The
 * subclass callback runs first, and the listener then gets a DeleteCountdownEvent built from the
 * reply's cmd, serial and result.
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
 * 删除倒计时（cmd 111）
 */
public abstract class DeleteCountdown extends BaseRequest {

    public DeleteCountdown(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DCD;
    }

    public abstract void onDeleteCountdownResult(String userName, long delayId, int result);

    public void startDeleteCountdown(String userName, String uid, String countdownId) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("uid", uid);
            // countdownId is sent as a string.
            json.put("countdownId", countdownId);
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
        // The callback gets the user name from UserCache rather than the argument sent, and gets
        // the reply serial in the delayId slot.
        onDeleteCountdownResult(UserCache.getCurrentUserName(mContext), event.getSerial(), event.getResult());
        if (eventDataListener != null) {
            // The event carries no countdown data, only cmd, serial and result.
            eventDataListener.onResultReturn(new DeleteCountdownEvent(event.getCmd(), event.getSerial(), event.getResult()));
        }
    }
}
