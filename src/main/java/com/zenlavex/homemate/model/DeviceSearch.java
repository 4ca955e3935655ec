/*
 * Starts and stops a device search on a gateway and turns each reply into one of three hooks,
 * onOpened, onClosed or onError, which do nothing here until a subclass overrides them. The type
 * field records whether the last request was a start (1) or a stop (0), and onResult reads it when
 * a reply arrives to pick the hook. The uid from the constructor or from startDeviceSearch(String,
 * boolean) is kept so that stopSearch can stop the same gateway.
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
 * 搜索设备（cmd 41）
 */
public class DeviceSearch extends BaseRequest {

    /**
     * Gateway uid used by stopSearch; set by the constructor and replaced by
     * startDeviceSearch(String, boolean), but not by the list overload.
     */
    private String uid;
    /**
     * type of the last request sent: 1 start, 0 stop
     */
    private int type;

    public DeviceSearch(Context context, String uid) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_SD;
        this.uid = uid;
    }

    public void startDeviceSearch(String uid, List<String> categoryList) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            // The assignment records the start before the reply arrives, so onResult can tell a
            // start reply from a stop reply.
            json.put("type", type = 1);
            // A null list puts null, which drops the deviceTypes key from the request.
            json.put("deviceTypes", categoryList == null ? null : new JSONArray(categoryList));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    public void stopSearchByApi(String uid) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("type", type = 0);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    /**
     * Starts the search on the gateway for all device types; isFirst (as in CameraSearch) does not change the request.
     */
    public void startDeviceSearch(String uid, boolean isFirst) {
        this.uid = uid;
        startDeviceSearch(uid, (List<String>) null);
    }

    public void stopSearch() {
        stopSearchByApi(uid);
    }

    /**
     * The gateway accepted the start of the search.
     */
    public void onOpened() {
    }

    /**
     * The gateway accepted the stop of the search.
     */
    public void onClosed() {
    }

    /**
     * The start or stop failed with this result.
     */
    public void onError(int error) {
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
        // A failed request or any nonzero result goes to onError. Result 0 calls onOpened or
        // onClosed according to the type of the last request sent, read when the reply arrives.
        if (payload == null || event.getResult() != 0) {
            onError(event.getResult());
        } else if (type == 1) {
            onOpened();
        } else {
            onClosed();
        }
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
