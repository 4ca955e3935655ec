/*
 * Sends a request that changes a device's family, entry gateway uid, icon, room, encrypt, panelNo
 * and name for the device identified by uid. There is no typed callback. The reply, successful or
 * failed, is handed unchanged to the optional eventDataListener on the main thread, and the
 * payload is not read.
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
 * 修改设备（cmd 14）
 */
public class ModifyDevice extends BaseRequest {

    public ModifyDevice(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_MD;
    }

    public void modify(String uid, String familyId, String enterGwUid, int icon, String roomId, String encrypt, String panelNo, String name) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyId", familyId);
            json.put("enterGwUid", enterGwUid);
            json.put("icon", icon);
            json.put("roomId", roomId);
            json.put("encrypt", encrypt);
            json.put("panelNo", panelNo);
            // The name parameter is sent under the key deviceName.
            json.put("deviceName", name);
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
        // Without a listener the reply is dropped, so eventDataListener must be set before the
        // call for the caller to learn the outcome.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
