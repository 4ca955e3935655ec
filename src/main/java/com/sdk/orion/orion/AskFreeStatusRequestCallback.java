/*
 * Reads the ask-free status. onResponse adds an ASK_FREE_STATUS intent holding a new AskFreeStatus
 * slot and sends the request on channel 0. Only the JsonCallback is stored, and it receives both
 * the executor's reply and any failure given to onFailed.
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
 * Request callback that queries ASK_FREE_STATUS and sends the JSON reply to the caller.
 */
public class AskFreeStatusRequestCallback extends OrionRequestCallBack {
    public AskFreeStatusRequestCallback(OrionClient client, JsonCallback callback) {
        this.callback = callback;
    }

    /**
     * Failures are passed to the caller unchanged. The callback must not be null.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // AskFreeStatus takes no arguments, so every call sends the same slots.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ASK_FREE_STATUS, new Slots.AskFreeStatus()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * The callback is final and set only in the constructor, so every reply for this instance goes
     * to one listener.
     */
    public final JsonCallback callback;
}
