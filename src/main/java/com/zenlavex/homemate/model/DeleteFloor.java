/*
 * Sends the delete-floor command for a floor of a family and reports the reply. startDeleteFloor
 * builds a two-field body and sends it through doRequestAsync. Both main-thread hooks end in
 * onResult. onResult reads updateTime and floorId from the reply, calls onDeleteFloorResult with
 * them, and then hands the raw event to the listener.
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
 * 删除楼层（cmd 12）
 */
public abstract class DeleteFloor extends BaseRequest {

    public DeleteFloor(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DF;
    }

    public abstract void onDeleteFloorResult(long updateTime, int isSuccess, String floorId);

    public void startDeleteFloor(String familyId, String floorId) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            // Only familyId and floorId are sent.
            json.put("floorId", floorId);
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
        // updateTime and floorId come from the reply rather than from the arguments, so on failure
        // they are 0 and null even though a floorId was sent.
        onDeleteFloorResult(payload == null ? 0 : payload.optLong("updateTime"), event.getResult(),
                payload == null ? null : payload.optString("floorId", null));
        if (eventDataListener != null) {
            // The listener receives the unchanged BaseEvent, not a floor-specific event.
            eventDataListener.onResultReturn(event);
        }
    }
}
