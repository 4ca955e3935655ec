/*
 * Requests the GET_SAY_BAD data with no caller-specific input. onResponse adds an intent built
 * from that action and an empty common-parameter slot object to the request it receives, then
 * hands the request to AsyncRequestExecutor on channel 0. onFailed forwards errors unchanged.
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
 * Callback that adds the GET_SAY_BAD intent with the common parameter slot and sends the request.
 */
public class SayBadRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;

    /**
     * Takes only the client and the callback; no payload is needed because the slot object is
     * built without arguments on each send.
     */
    public SayBadRequestCallback(OrionClient orionAiClient, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot is built with no arguments, so only the common values are sent.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_SAY_BAD, new Slots.SlotsCommonParams()));
        // Both failures and the final result go to the same JsonCallback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
