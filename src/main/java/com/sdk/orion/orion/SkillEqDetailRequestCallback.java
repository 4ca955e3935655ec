/*
 * Fetches skill EQ detail for one type id. onResponse builds a GET_SKILL_EQ_DETAIL intent from a
 * single-argument SkillDetailView, adds it to the request it was handed and submits it on channel
 * 0. The SkillDataCallBack goes straight to the executor, so it receives the result as well as any
 * failure relayed by onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.SkillDataCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Holds a type id for a skill EQ detail request. The result comes back through a
 * SkillDataCallBack, not a JsonCallback.
 */
public class SkillEqDetailRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Fixed for the life of this object, so a different type needs a new instance.
     */
    public final int typeId;
    public final SkillDataCallBack callback;

    public SkillEqDetailRequestCallback(OrionClient orionClient, int typeId, SkillDataCallBack skillDataCallBack) {
        this.orionClient = orionClient;
        this.typeId = typeId;
        this.callback = skillDataCallBack;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Only typeId fills the slots here. SkillEqOrderDetailRequestCallback sends the same slot type with a product
        // number as well.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_SKILL_EQ_DETAIL, new Slots.SkillDetailView(this.typeId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
