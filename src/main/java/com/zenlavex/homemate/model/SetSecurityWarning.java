/*
 * Sends the security alarm notification settings: the notify mode, extra text and three separate
 * contact lists. The raw reply event goes to the event listener on success and failure alike.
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
 * 设置安防报警通知（通知方式和三级报警联系人）（cmd 131）
 */
public class SetSecurityWarning extends BaseRequest {

    public SetSecurityWarning(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_SET_SECURITY_WARNING;
    }

    /**
     * Each level list becomes a JSON array through Gson, and an empty list gives an empty array. A
     * null list serializes to the text null, which JSONArray cannot parse. The resulting exception
     * is logged, the remaining levels are not added, and the request is still sent.
     */
    public void startSetSecurityWarning(String userName, String extra, int notify, java.util.List<WarningMember> level1, java.util.List<WarningMember> level2, java.util.List<WarningMember> level3) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("extra", extra);
            json.put("notify", notify);
            json.put("level1", new org.json.JSONArray(new Gson().toJson(level1)));
            json.put("level2", new org.json.JSONArray(new Gson().toJson(level2)));
            json.put("level3", new org.json.JSONArray(new Gson().toJson(level3)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // The inherited requestConfig field is passed to CommandBuilder unchanged.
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
        // The reply event is forwarded as is; this class adds no parsing or callback of its own.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
