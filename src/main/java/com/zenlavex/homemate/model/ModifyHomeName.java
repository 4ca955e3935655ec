/*
 * Sends a request to rename a home for a family and gateway uid. The reply goes to the abstract
 * onModifyHomeNameResult and, when a listener is set, out as a new ModifyHomeNameEvent. Success
 * and failure both go through onResult on the main thread, with a null payload on failure.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.*;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.*;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 修改主机名称（cmd 84）
 */
public abstract class ModifyHomeName extends BaseRequest {

    public ModifyHomeName(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_RMN;
    }

    public abstract void onModifyHomeNameResult(String account, long homeId, int result);

    public void startModifyHomeName(String familyId, String uid, String homeName) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("uid", uid);
            json.put("homeName", homeName);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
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
        // The account argument is the event's uid. homeId is read from the reply and is 0 when it
        // is missing or the request failed.
        onModifyHomeNameResult(event.getUid(), payload == null ? 0 : payload.optLong("homeId"), event.getResult());
        if (eventDataListener != null) {
            // The listener gets a fresh event with only uid, command, serial and result, so none
            // of the payload reaches it.
            eventDataListener.onResultReturn(new ModifyHomeNameEvent(event.getUid(), event.getCmd(), event.getSerial(), event.getResult()));
        }
    }
}
