/*
 * Sends the delete-timer command for one timing of a device over doRequestAsync. The reply comes
 * back through onDeleteTimerResult, which subclasses implement, and then goes to eventDataListener
 * if one is set. The main-thread success and failure callbacks both route to the same handler.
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
 * 删除定时（cmd 57）
 */
public abstract class DeleteTimer extends BaseRequest {

    public DeleteTimer(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DT;
    }

    public abstract void onDeleteTimerResult(String uid, long sequence, int result);

    public void startDeleteTimer(String deviceId, String userName, Timing timing) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceId);
            json.put("userName", userName);
            // With a null timing these puts pass null, and org.json's put removes the key for a
            // null value, so uid and timingId are then left out of the request.
            json.put("uid", timing == null ? null : timing.getUid());
            json.put("timingId", timing == null ? null : timing.getTimingId());
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // The request is sent even if a put threw, in which case the keys after the failing put
        // are missing.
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
        // Success and failure report the same way, with the uid, serial and result taken from the
        // event. The payload argument is not read here.
        onDeleteTimerResult(event.getUid(), event.getSerial(), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
