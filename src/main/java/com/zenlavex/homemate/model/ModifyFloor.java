/*
 * Sends a request to rename a floor and turns the reply into both a typed callback and a
 * ModifyFloorEvent. onResult parses the floor object from the payload with Gson and passes its id
 * and the reply's updateTime to the abstract onModifyFloorResult. It then gives the parsed floor
 * to the optional listener inside a new event.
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
 * 修改楼层名（cmd 9）
 */
public abstract class ModifyFloor extends BaseRequest {

    public ModifyFloor(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_MF;
    }

    public abstract void onModifyFloorResult(String floorId, long updateTime, int isSuccess);

    public void startModifyFloor(String familyId, String userId, String floorId, String floorName) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("userId", userId);
            json.put("floorId", floorId);
            json.put("floorName", floorName);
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
        // optString returns a nested object as its JSON text, which Gson maps to a Floor. When the
        // key is missing the string is null and Gson returns null, so floor is null on failure and
        // on a reply without floor.
        Floor floor = payload == null ? null : new Gson().fromJson(payload.optString("floor", null), Floor.class);
        // updateTime is 0 both on failure and when the reply lacks it.
        onModifyFloorResult(floor == null ? null : floor.getFloorId(), payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new ModifyFloorEvent(event.getCmd(), event.getSerial(), event.getResult(), floor));
        }
    }
}
