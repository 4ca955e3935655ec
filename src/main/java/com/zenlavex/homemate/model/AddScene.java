/*
 * Sends the create-scene command with a name and picture for a family, and reports the new scene.
 * addScene builds the body and sends it through getCommand and doRequestAsync. Replies of the
 * matching serial reach onResult through both main-thread hooks. onAddSceneResult gets the raw
 * event along with the parsed values, and the listener then receives an AddSceneEvent that also
 * carries limitCount.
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
 * 创建场景（cmd 19）
 */
public abstract class AddScene extends BaseRequest {

    public AddScene(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_AS;
    }

    public abstract void onAddSceneResult(BaseEvent event, String familyId, Scene scene, int result);

    public void addScene(String userName, String familyId, String sceneName, int pic) {
        JSONObject json = new JSONObject();
        try {
            json.put("userName", userName);
            json.put("familyId", familyId);
            json.put("sceneName", sceneName);
            // pic is sent as a plain int.
            json.put("pic", pic);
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
        Scene scene = payload == null ? null : new Gson().fromJson(payload.optString("scene", null), Scene.class);
        // familyId is read from the top level of the payload, not from the scene, and is null on
        // failure.
        onAddSceneResult(event, payload == null ? null : payload.optString("familyId", null), scene, event.getResult());
        if (eventDataListener != null) {
            // limitCount is 0 both on failure and when the reply omits it, so a 0 alone does not
            // tell these cases apart.
            eventDataListener.onResultReturn(new AddSceneEvent(event.getUid(), scene, event.getCmd(), event.getSerial(), event.getResult(), payload == null ? 0 : payload.optInt("limitCount")));
        }
    }
}
