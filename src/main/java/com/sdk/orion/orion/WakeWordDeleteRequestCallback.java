/*
 * Deletes one wake word on the server by its numeric id. The id is fixed at construction.
 * onResponse puts it in a WakeWordDel slot under WAKE_WORD_DELETE and executes the request on
 * AsyncRequestExecutor channel 0, and the JsonCallback receives the result. If the base step
 * fails, onFailed forwards the code and message unchanged.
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
 * Callback that adds a wake-word delete intent for the stored id and sends the request.
 */
public class WakeWordDeleteRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    /**
     * A primitive, so it cannot be null; zero or negative values are sent as they are.
     */
    public final int id;

    public WakeWordDeleteRequestCallback(OrionClient orionAiClient, int id, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.id = id;
        this.callback = jsonCallback;
    }

    // Failures are passed on to the callback.
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The id goes into the WakeWordDel slot unchanged; it is not checked here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_DELETE, new Slots.WakeWordDel(this.id)));
        // Failures before this point are passed to the callback by onFailed.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
