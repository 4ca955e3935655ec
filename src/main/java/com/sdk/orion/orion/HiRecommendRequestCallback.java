/*
 * Asks for recommendations: onResponse sets the request's "intent" parameter from the HI_RECOMMAND
 * action with a new argument-free SpeakerHiRecommands slot, then hands the request and callback to
 * the shared AsyncRequestExecutor. onFailed forwards pre-send errors to the same callback.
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
 * Query with no arguments for recommendations; its slot bean takes no constructor arguments.
 */
public class HiRecommendRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    /**
     * No request data is taken, so every instance sends the same intent body.
     */
    public HiRecommendRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // SpeakerHiRecommands is used instead of SlotsCommonParams; that choice depends on what
        // this intent expects.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HI_RECOMMAND, new Slots.SpeakerHiRecommands()));
        // Runs only after the intent has been added.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
