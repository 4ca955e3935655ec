/*
 * Fetches the order detail of a skill EQ entry. The type id and product number captured at
 * construction fill a two-argument SkillDetailView, which becomes the GET_SKILL_EQ_ORDER_DETAIL
 * intent. onResponse adds it to the supplied request and submits it on channel 0. The
 * SkillDataCallBack receives the result and any relayed failure.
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
 * Holds a type id and product number for the order-detail variant of the skill EQ request.
 */
public class SkillEqOrderDetailRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final int typeId;
    /**
     * Passed to SkillDetailView as the second argument, after typeId; nothing here checks it for
     * null or empty.
     */
    public final String productNo;
    public final SkillDataCallBack callback;

    public SkillEqOrderDetailRequestCallback(OrionClient orionClient, int typeId, String productNo, SkillDataCallBack skillDataCallBack) {
        this.orionClient = orionClient;
        this.typeId = typeId;
        this.productNo = productNo;
        this.callback = skillDataCallBack;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Uses the two-argument SkillDetailView and a different intent action from SkillEqDetailRequestCallback.
        // Swapping either one changes which detail the server returns.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_SKILL_EQ_ORDER_DETAIL, new Slots.SkillDetailView(this.typeId, this.productNo)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
