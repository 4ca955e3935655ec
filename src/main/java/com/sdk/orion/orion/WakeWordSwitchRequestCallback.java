/*
 * Sends a wake-word switch request for one wake-word id. onResponse wraps the stored id in a
 * WakeWordSwitch slot under WAKE_WORD_SWITCH and executes the already built request on
 * AsyncRequestExecutor channel 0. The JsonCallback gets the reply; a failure of the base step
 * reaches it through onFailed instead.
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
 * Callback that adds a wake-word switch intent for the stored id and sends the request.
 */
public class WakeWordSwitchRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    /**
     * Primitive and final, so the value sent is always the one given to the constructor.
     */
    public final int id;

    public WakeWordSwitchRequestCallback(OrionClient orionAiClient, int id, JsonCallback jsonCallback) {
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
        // The id is passed as stored; no range check is made here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_SWITCH, new Slots.WakeWordSwitch(this.id)));
        // A failure before this point is reported to the callback by onFailed.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
