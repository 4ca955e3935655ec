/*
 * Sends the add-linkage command built from a linkage, its conditions and its outputs, and reports
 * the reply. Each argument is serialized with Gson and reparsed into org.json, so it nests in the
 * body as a JSON object or array rather than as a quoted string. getCommand builds the command
 * from that body. Both reply hooks end in onResult, which calls onAddLinkageResult first and then
 * hands the listener an AddLinkageEvent.
 */
package com.zenlavex.homemate.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.*;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.Cmd;
import com.zenlavex.homemate.event.*;
import com.zenlavex.homemate.model.bind.scene.LinkageBindResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加联动（cmd 60）
 */
public abstract class AddLinkage extends BaseRequest {

    public AddLinkage(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_AL;
    }

    public abstract void onAddLinkageResult(String familyId, int result, LinkageBindResult linkageBindResult);

    public void addLinkage(Linkage linkage, List<LinkageCondition> conditions, List<LinkageOutput> outputs) {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null argument leaves that
            // field out of the body entirely.
            json.put("linkage", linkage == null ? null : new JSONObject(new Gson().toJson(linkage)));
            json.put("linkageConditions", conditions == null ? null : new JSONArray(new Gson().toJson(conditions)));
            json.put("linkageOutputs", outputs == null ? null : new JSONArray(new Gson().toJson(outputs)));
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
        Linkage added = payload == null ? null : new Gson().fromJson(payload.optString("linkage", null), Linkage.class);
        // The whole payload is mapped onto LinkageBindResult, so it picks up whichever of its
        // fields the reply carries at the top level.
        LinkageBindResult bindResult = payload == null ? null : new Gson().fromJson(payload.toString(), LinkageBindResult.class);
        // familyId is read from the returned linkage, not from the request, so it is null on
        // failure and also when the reply has no linkage.
        onAddLinkageResult(added == null ? null : added.getFamilyId(), event.getResult(), bindResult);
        // The event keeps the reply's uid; its linkage is set afterwards and stays null on
        // failure.
        AddLinkageEvent addLinkageEvent = new AddLinkageEvent(event.getCmd(), event.getSerial(), event.getResult(), event.getUid());
        addLinkageEvent.setLinkage(added);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(addLinkageEvent);
        }
    }
}
