/*
 * Sends a request that deletes a timing group by its id and reports the outcome to the abstract
 * onDeleteTimingGroupResult, then to the optional eventDataListener. The command is built with
 * CommandBuilder from the cmd set in the constructor. Both reply paths reach onResult on the main
 * thread with the same event.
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
 * 删除定时模式（cmd 135）
 */
public abstract class DeleteTimingGroup extends BaseRequest {

    public DeleteTimingGroup(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DELETE_TIMEMODEL;
    }

    public abstract void onDeleteTimingGroupResult(long sequence, int result);

    public void startDeleteTimingGroup(String timingGroupId) {
        JSONObject json = new JSONObject();
        try {
            json.put("timingGroupId", timingGroupId);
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
        // The payload is never read: the callback gets the event's serial and result, built the
        // same way on success and failure.
        onDeleteTimingGroupResult(event.getSerial(), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
