/*
 * Sends the add-timing-group command, which creates a group together with its list of timings, and
 * reports only the outcome. startAddTimingGroup serializes both arguments with Gson and nests them
 * in the body as org.json values. The reply's payload is never read: onResult passes the serial
 * and result to onAddTimingGroupResult and then hands the unchanged BaseEvent to the listener.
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
 * 添加定时模式（一组定时）（cmd 133）
 */
public abstract class AddTimingGroup extends BaseRequest {

    public AddTimingGroup(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_ADD_TIMEMODEL;
    }

    public abstract void onAddTimingGroupResult(long sequence, int result);

    public void startAddTimingGroup(TimingGroup timingGroup, java.util.List<Timing> timings) {
        JSONObject json = new JSONObject();
        try {
            json.put("timingGroup", timingGroup == null ? null : new JSONObject(new Gson().toJson(timingGroup)));
            // timings has no null check; Gson writes a null list as the text null, which JSONArray
            // rejects, so the exception is logged and the body goes out without timings.
            json.put("timings", new org.json.JSONArray(new Gson().toJson(timings)));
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
        // The serial passed here is the one doRequestAsync tracked, so callers can match it
        // against the send.
        onAddTimingGroupResult(event.getSerial(), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
