/*
 * Queries the WiFi devices of a family that are not bound yet and hands the result to the optional
 * listener as a DeviceQueryUnbindEvent holding the device list. The request carries the family id
 * and an isLocal flag. onResult turns the reply's deviceList into DeviceQueryUnbind objects with
 * Gson, on the main thread for both success and failure.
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
 * 查询未绑定的WiFi设备（cmd 66）
 */
public class QueryUnbinds extends BaseRequest {

    public QueryUnbinds(Context context) {
        mContext = context;
        cmd = Cmd.CLOUD_CMD_QUB;
    }

    public void queryAllWifiDevices(Context context, boolean isLocal, String familyId) {
        JSONObject json = new JSONObject();
        try {
            json.put("familyId", familyId);
            json.put("isLocal", isLocal);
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
        // Failure gives an empty list. A reply without deviceList parses the fallback [] and so
        // also yields an empty list rather than null.
        ArrayList<DeviceQueryUnbind> list = payload == null ? new ArrayList<DeviceQueryUnbind>()
                : new Gson().<ArrayList<DeviceQueryUnbind>>fromJson(payload.optString("deviceList", "[]"), new TypeToken<ArrayList<DeviceQueryUnbind>>() {}.getType());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new DeviceQueryUnbindEvent(list, event.getCmd(), event.getSerial(), event.getResult()));
        }
    }
}
