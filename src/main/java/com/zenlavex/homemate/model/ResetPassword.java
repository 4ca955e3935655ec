/*
 * Sends a new password as a single-field request. The raw reply event, on success or failure, goes
 * unchanged to the event listener.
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
 * 重置密码（验证码校验通过后）（cmd 51）
 */
public class ResetPassword extends BaseRequest {

    public ResetPassword(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_RST;
    }

    /**
     * Only the password is sent. The inherited requestConfig field is passed to CommandBuilder, so
     * whatever config was set on this object applies.
     */
    public void startResetPassword(String password) {
        JSONObject json = new JSONObject();
        try {
            json.put("password", password);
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
        // The original BaseEvent is forwarded, so listeners read the result code from it directly.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
