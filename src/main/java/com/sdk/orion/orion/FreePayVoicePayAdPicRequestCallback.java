/*
 * Requests the ad picture for the voice-pay business app. No request-specific input is needed:
 * onResponse builds the intent from a fresh set of common slots, attaches it to the request and
 * hands the request to the shared executor. The JsonCallback receives the result, and onFailed
 * relays any earlier error to that same callback.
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
 * Request callback that asks for the FREE_PAY_BIZAPP_VOICEPAY_AD_PIC intent with common slots
 * only, then sends the reply to a JsonCallback.
 */
public class FreePayVoicePayAdPicRequestCallback extends OrionRequestCallBack {
    /**
     * Only the callback is stored, and it is the single destination for both the failure and the
     * result.
     */
    public FreePayVoicePayAdPicRequestCallback(OrionClient client, JsonCallback callback) {
        this.callback = callback;
    }

    /**
     * Forwards the failure code and message to the caller unchanged.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // No caller-supplied values go into this request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.FREE_PAY_BIZAPP_VOICEPAY_AD_PIC, new Slots.SlotsCommonParams()));
        // This runs after the intent is added, so the executor always receives a request that
        // names its action.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    public final JsonCallback callback;
}
