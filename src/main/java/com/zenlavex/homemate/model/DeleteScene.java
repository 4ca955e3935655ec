/*
 * Sends a request to delete a scene and reports the reply twice. It goes first through the
 * abstract onDeleteSceneResult and then, when a listener is set, as a DeleteSceneEvent built from
 * the original event's uid, command, serial and result. The scene id travels under the key sceneNo
 * in both directions, and success and failure both go through onResult on the main thread.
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
 * 删除场景（cmd 21）
 */
public abstract class DeleteScene extends BaseRequest {

    public DeleteScene(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_DS;
    }

    public abstract void onDeleteSceneResult(String familyId, String sceneId, int result);

    public void delete(String sceneId, String familyId, String sceneName, int sceneType) {
        JSONObject json = new JSONObject();
        try {
            // The parameter sceneId is sent under the key sceneNo, and the reply is read back from
            // the same key.
            json.put("sceneNo", sceneId);
            json.put("familyId", familyId);
            json.put("sceneName", sceneName);
            json.put("sceneType", sceneType);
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
        String sceneId = payload == null ? null : payload.optString("sceneNo", null);
        onDeleteSceneResult(payload == null ? null : payload.optString("familyId", null), sceneId, event.getResult());
        if (eventDataListener != null) {
            // The listener receives a new DeleteSceneEvent instead of the raw event; it carries
            // the sceneNo read from the reply, which is null on failure.
            eventDataListener.onResultReturn(new DeleteSceneEvent(event.getUid(), sceneId, event.getCmd(), event.getSerial(), event.getResult()));
        }
    }
}
