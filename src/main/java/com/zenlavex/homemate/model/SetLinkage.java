/*
 * Edits a linkage or a security setting. Each setter serializes its bean and the condition and
 * output lists with Gson, and sends them in one command built by getCommand. Both setters handle
 * the reply the same way. On success the whole payload is mapped onto a LinkageBindResult and
 * familyId is read from it; on failure both are null. onSetLinkageResult runs first, then the
 * event listener receives a SetLinkageEvent.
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
 * 修改联动或安防（cmd 61）
 */
public abstract class SetLinkage extends BaseRequest {

    public SetLinkage(Context context) {
        mContext = context;
        cmd = Cmd.VIHOME_CMD_SLK;
    }

    public abstract void onSetLinkageResult(String familyId, int result, LinkageBindResult linkageBindResult);

    public void setLinkage(Linkage linkage, List<LinkageCondition> conditions, List<LinkageOutput> outputs, List<LinkageCondition> conditionAdd, List<LinkageOutput> outputAdd, List<LinkageCondition> conditionModify, List<LinkageOutput> outputModify) {
        JSONObject json = new JSONObject();
        try {
            // Each value is round-tripped through Gson so the beans' field names become the JSON
            // keys. A null bean or list becomes put(name, null), which org.json treats as removing
            // the key, so that key is absent from the request.
            json.put("linkage", linkage == null ? null : new JSONObject(new Gson().toJson(linkage)));
            json.put("linkageConditions", conditions == null ? null : new JSONArray(new Gson().toJson(conditions)));
            json.put("linkageOutputs", outputs == null ? null : new JSONArray(new Gson().toJson(outputs)));
            // The add and modify lists travel under their own keys next to the full lists, so the
            // caller chooses which items go in which list.
            json.put("linkageConditionAddList", conditionAdd == null ? null : new JSONArray(new Gson().toJson(conditionAdd)));
            json.put("linkageOutputAddList", outputAdd == null ? null : new JSONArray(new Gson().toJson(outputAdd)));
            json.put("linkageConditionModifyList", conditionModify == null ? null : new JSONArray(new Gson().toJson(conditionModify)));
            json.put("linkageOutputModifyList", outputModify == null ? null : new JSONArray(new Gson().toJson(outputModify)));
        } catch (JSONException e) {
            MyLogger.commLog().e(e);
        }
        doRequestAsync(mContext, this, getCommand(json));
    }

    /**
     * Builds the same body as setLinkage, but puts the bean under security instead of linkage. A
     * change to a list key has to be made in both methods.
     */
    public void setSecurity(Security security, List<LinkageCondition> conditions, List<LinkageOutput> outputs, List<LinkageCondition> conditionAdd, List<LinkageOutput> outputAdd, List<LinkageCondition> conditionModify, List<LinkageOutput> outputModify) {
        JSONObject json = new JSONObject();
        try {
            json.put("security", security == null ? null : new JSONObject(new Gson().toJson(security)));
            json.put("linkageConditions", conditions == null ? null : new JSONArray(new Gson().toJson(conditions)));
            json.put("linkageOutputs", outputs == null ? null : new JSONArray(new Gson().toJson(outputs)));
            json.put("linkageConditionAddList", conditionAdd == null ? null : new JSONArray(new Gson().toJson(conditionAdd)));
            json.put("linkageOutputAddList", outputAdd == null ? null : new JSONArray(new Gson().toJson(outputAdd)));
            json.put("linkageConditionModifyList", conditionModify == null ? null : new JSONArray(new Gson().toJson(conditionModify)));
            json.put("linkageOutputModifyList", outputModify == null ? null : new JSONArray(new Gson().toJson(outputModify)));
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
        // Gson reads the payload's fields into LinkageBindResult and skips keys that have no
        // matching field.
        LinkageBindResult bindResult = payload == null ? null : new Gson().fromJson(payload.toString(), LinkageBindResult.class);
        // The familyId comes from the reply, not from the request, so it is null whenever the
        // payload is missing or lacks the key.
        onSetLinkageResult(payload == null ? null : payload.optString("familyId", null), event.getResult(), bindResult);
        if (eventDataListener != null) {
            eventDataListener.onResultReturn(new SetLinkageEvent(event));
        }
    }
}
