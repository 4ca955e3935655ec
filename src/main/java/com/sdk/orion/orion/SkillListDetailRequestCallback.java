/*
 * Fetches the detail of one skill. A skill id and an int type are captured at construction and
 * placed in a SkillDetail slot for the SKILL_LIST_DETAIL intent when onResponse runs. The request
 * is sent on executor channel 0 with the JsonCallback receiving the outcome, and onFailed only
 * forwards the error.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Carries a skill id and type into a skill-detail request. Its failures go straight to the
 * caller's callback, unchanged.
 */
public class SkillListDetailRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String skillId;
    /**
     * Goes into SkillDetail after skillId, in that order; any int value is sent, as nothing here
     * limits its range.
     */
    public final int type;
    public final JsonCallback callback;

    public SkillListDetailRequestCallback(OrionClient orionClient, String skillId, int type, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.skillId = skillId;
        this.type = type;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The intent is added to the request that was passed in, so any common parameters it
        // already holds are kept.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.SKILL_LIST_DETAIL, new Slots.SkillDetail(this.skillId, this.type)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
