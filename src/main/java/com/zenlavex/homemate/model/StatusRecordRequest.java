/*
 * Fetches device status records through one command in two request shapes: a paged query by date
 * and type, or the latest records for one device. Both replies go through onResult, which parses
 * statusRecordList with Gson and calls onStatusRecordRequestResult with the list and total. The
 * event listener then receives a StatusRecordEvent.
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
 * 查询设备状态记录（传感器、门锁记录）（cmd 130）
 */
public abstract class StatusRecordRequest extends BaseRequest {

    public StatusRecordRequest(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_STATUS_RECORD;
    }

    public abstract void onStatusRecordRequestResult(int result, java.util.List<StatusRecord> statusRecordList, int total);

    /**
     * pageCount and to are sent as given, and total in the reply is passed back to the caller
     * alongside the page.
     */
    public void startStatusRecordRequest(String uid, String deviceId, String userName, String date, int type, int pageCount, int to) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("deviceId", deviceId);
            json.put("userName", userName);
            json.put("date", date);
            json.put("type", type);
            json.put("pageCount", pageCount);
            json.put("to", to);
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, CommandBuilder.createCmd(mContext, json, cmd, CommandBuilder.DEFAULT_CMD_TYPE, requestConfig));
    }

    /**
     * A null device sends null uid and deviceId, which put removes, leaving only userName and
     * familyId in the body.
     */
    public void requestLatestRecords(String userName, String familyId, Device device) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("familyId", familyId);
            json.put("uid", device == null ? null : device.getUid());
            json.put("deviceId", device == null ? null : device.getDeviceId());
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
        // Starts as an empty list, so the callbacks never receive null when the payload or its
        // array is missing.
        java.util.List<StatusRecord> records = new java.util.ArrayList<StatusRecord>();
        if (payload != null && payload.optJSONArray("statusRecordList") != null) {
            // The TypeToken keeps the element type, so Gson builds StatusRecord objects rather
            // than generic maps.
            records = new Gson().fromJson(payload.optJSONArray("statusRecordList").toString(),
                    new com.google.gson.reflect.TypeToken<java.util.List<StatusRecord>>() {
                    }.getType());
        }
        // total is 0 on failure or when the reply lacks it.
        onStatusRecordRequestResult(event.getResult(), records, payload == null ? 0 : payload.optInt("total"));
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new StatusRecordEvent(event, records));
        }
    }
}
