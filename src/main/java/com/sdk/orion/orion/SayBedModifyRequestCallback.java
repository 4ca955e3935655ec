/*
 * Sends a GET_SAY_BED_MODIFY intent carrying a payload built by the caller. The payload is
 * captured at construction and placed into the intent when onResponse receives a StringRequest.
 * The request then runs on executor channel 0 and the JsonCallback gets the result, while onFailed
 * relays errors without sending anything.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

/**
 * Callback that adds the GET_SAY_BED_MODIFY intent with a payload supplied by the caller, then
 * sends the request.
 */
public class SayBedModifyRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    /**
     * Typed as Object, so the compiler accepts any value. The reference is kept rather than
     * copied, so changes made to the object before onResponse are what get sent.
     */
    public final Object payload;

    public SayBedModifyRequestCallback(OrionClient orionAiClient, Object payload, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.payload = payload;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The payload is passed to getIntent unchanged, so its shape must already match what this
        // intent expects.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_SAY_BED_MODIFY, this.payload));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
