/*
 * Sends a request that updates a room from a Room object and reports the reply's updateTime to the
 * abstract onModifyRoomResult. The room in the reply is parsed with Gson and handed, inside a new
 * ModifyRoomEvent, to the optional listener. Both reply paths go through onResult on the main
 * thread.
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
 * 修改房间（cmd 10）
 */
public abstract class ModifyRoom extends BaseRequest {

    public ModifyRoom(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_MR;
    }

    public abstract void onModifyRoomResult(long updateTime, int isSuccess);

    public void modifyRoom(Room room) {
        JSONObject json = new JSONObject();
        try {
            // Gson serialises the room and the text is wrapped in a JSONObject, so room nests as
            // an object rather than a string. A null room puts null, which leaves the key out.
            json.put("room", room == null ? null : new JSONObject(new Gson().toJson(room)));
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
        Room room = payload == null ? null : new Gson().fromJson(payload.optString("room", null), Room.class);
        // The parsed room is not passed to the callback; only the listener's event carries it, and
        // it is null on failure.
        onModifyRoomResult(payload == null ? 0 : payload.optLong("updateTime"), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new ModifyRoomEvent(event.getCmd(), event.getSerial(), event.getResult(), room));
        }
    }
}
