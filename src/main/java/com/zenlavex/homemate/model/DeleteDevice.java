/*
 * Sends the delete-device command in one of two forms and passes the raw reply on.
 * deleteZigbeeDevice names the device by its address fields and type, while
 * deleteWifiDeviceOrGateway names it by uid and familyId only. Both build the command with
 * getCommand and send it through doRequestAsync. The class is concrete and has no result callback,
 * so the caller learns the outcome only through the event listener.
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
 * 删除设备（cmd 18）
 */
public class DeleteDevice extends BaseRequest {

    public DeleteDevice(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DD;
    }

    public void deleteZigbeeDevice(String uid, String familyId, String epId, String endpointId, int category) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyId", familyId);
            // epId is sent as extAddr, endpointId as endpoint, and category as deviceType.
            json.put("extAddr", epId);
            json.put("endpoint", endpointId);
            json.put("deviceType", category);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    /**
     * Only uid and familyId are sent, without the address fields used by deleteZigbeeDevice.
     */
    public void deleteWifiDeviceOrGateway(String uid, String familyId) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("familyId", familyId);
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
        // The listener receives the unchanged BaseEvent, which is the same behaviour as
        // BaseRequest's own hooks.
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
