/*
 * Sends a request to delete one linkage and reports the reply through the abstract
 * onDeleteLinkageResult, then to the optional eventDataListener. deleteLinkage builds a JSON body
 * and sends it asynchronously. The success and failure paths both arrive on the main thread and
 * meet in onResult, which reads the echoed userName and linkageId from the reply payload.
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
 * 删除联动（cmd 62）
 */
public abstract class DeleteLinkage extends BaseRequest {

    public DeleteLinkage(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DLK;
    }

    public abstract void onDeleteLinkageResult(String userName, String linkageId, int result);

    public void deleteLinkage(String uid, String userName, String linkageId) {
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("userName", userName);
            json.put("linkageId", linkageId);
        } catch (JSONException e) {
            // A failed put is only logged, and the request still goes out with the keys added so
            // far.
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
        // On failure both ids are null and only the result code carries the outcome; a reply that
        // lacks either key also gives null for that one.
        onDeleteLinkageResult(payload == null ? null : payload.optString("userName", null),
                payload == null ? null : payload.optString("linkageId", null), event.getResult());
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(event);
        }
    }
}
