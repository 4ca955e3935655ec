/*
 * Sends an add-floor request built by CommandBuilder.createCmd with the default command type and
 * this request's requestConfig. It then hands the parsed Floor and the result to onAddFloorResult
 * and, when set, to eventDataListener.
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
 * 添加楼层（cmd 7）
 */
public abstract class AddFloor extends BaseRequest {

    public AddFloor(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_AF;
    }

    /**
     * isSuccess receives the raw result code from event.getResult(), not a yes/no flag.
     */
    public abstract void onAddFloorResult(Floor floor, int isSuccess);

    public void startAddFloor(String familyId, String floorName, String userId) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("floorName", floorName);
            json.put("userId", userId);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // A null argument leaves its key out of the payload, and a JSON error is only logged
        // before the request is sent anyway.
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
        // floor is null both on failure and when the payload has no floor key, because Gson
        // returns null for a null string.
        Floor floor = payload == null ? null : new Gson().fromJson(payload.optString("floor", null), Floor.class);
        onAddFloorResult(floor, event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AddFloorEvent(event.getCmd(), event.getSerial(), event.getResult(), floor));
        }
    }
}
