/*
 * Sends the add-room command for a floor of a family and hands the created room back. startAddRoom
 * builds the body and the command for this request's cmd. The base class's reply routing calls
 * onResult on the main thread for both success and failure. The subclass's onAddRoomResult runs
 * before the listener receives an AddRoomEvent carrying the same room object.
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
 * 添加房间（cmd 8）
 */
public abstract class AddRoom extends BaseRequest {

    public AddRoom(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_AR;
    }

    public abstract void onAddRoomResult(Room room, int isSuccess);

    public void startAddRoom(String familyId, String floorId, String roomName, int roomIcon) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("floorId", floorId);
            json.put("roomName", roomName);
            // The roomIcon argument is sent under the key roomType.
            json.put("roomType", roomIcon);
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
        // Gson returns null for a null string, so a reply without a room object produces a null
        // room, just as a failure does.
        Room room = payload == null ? null : new Gson().fromJson(payload.optString("room", null), Room.class);
        onAddRoomResult(room, event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new AddRoomEvent(event.getCmd(), event.getSerial(), event.getResult(), room));
        }
    }
}
