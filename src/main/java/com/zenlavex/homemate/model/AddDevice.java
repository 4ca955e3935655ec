/*
 * Sends an add-device request and reports its outcome to a subclass and an optional listener. Each
 * start method fills a JSON payload, wraps it with getCommand and sends it through doRequestAsync
 * with this object as the handler. Success and failure both come back on the main thread and meet
 * in onResult, where failure has no payload.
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
 * 添加设备（cmd 115）
 */
public abstract class AddDevice extends BaseRequest {

    public AddDevice(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_ADD_DEVICE;
    }

    /**
     * deviceId and isNew are 0 when the request fails.
     */
    public abstract void onAddDeviceResult(String account, long deviceId, int isNew, int result);

    public void startAddDevice(String name, String familyId, String modelId, int category, String panelNo, String hardVer, String softVer) {
        JSONObject json = new JSONObject();
        // org.json drops a key whose value is null, so a null argument leaves that field out of
        // the request.
        try {
            json.put("name", name);
            json.put("familyId", familyId);
            json.put("modelId", modelId);
            json.put("deviceType", category);
            json.put("panelNo", panelNo);
            json.put("hardwareVersion", hardVer);
            json.put("softwareVersion", softVer);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        // A JSON error is only logged, and the request still goes out with the keys put before it.
        doRequestAsync(mContext, this, getCommand(json));
    }

    public void startAddAlloneDevice(String name, String familyId, String modelId, int category, String panelNo, String hardVer, String softVer, String encrypt) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("familyId", familyId);
            json.put("modelId", modelId);
            json.put("deviceType", category);
            json.put("panelNo", panelNo);
            json.put("hardwareVersion", hardVer);
            json.put("softwareVersion", softVer);
            // Same payload as startAddDevice plus encrypt.
            json.put("encrypt", encrypt);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    public void startAddRfSonDevice(String name, String familyId, int category, String model, int deviceType, String hardVer, String softVer, String panelNo, String encrypt) {
        JSONObject json = new JSONObject();
        try {
            json.put("name", name);
            json.put("familyId", familyId);
            // Here category and deviceType are sent as separate keys, whereas the other two
            // methods send category under deviceType.
            json.put("category", category);
            json.put("model", model);
            json.put("deviceType", deviceType);
            json.put("hardwareVersion", hardVer);
            json.put("softwareVersion", softVer);
            json.put("panelNo", panelNo);
            json.put("encrypt", encrypt);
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
        // optString returns null when there is no device key, and Gson turns a null string into a
        // null Device.
        Device device = payload == null ? null : new Gson().fromJson(payload.optString("device", null), Device.class);
        // A missing deviceId or isNew also reads as 0, so 0 alone does not tell failure from an
        // absent field; check the result argument.
        onAddDeviceResult(event.getUid(), payload == null ? 0 : payload.optLong("deviceId"), payload == null ? 0 : payload.optInt("isNew"), event.getResult());
        if (eventDataListener != null) {
            // The listener gets the parsed Device, not deviceId or isNew.
            eventDataListener.onResultReturn(new AddDeviceEvent(event.getCmd(), event.getSerial(), event.getResult(), device));
        }
    }
}
