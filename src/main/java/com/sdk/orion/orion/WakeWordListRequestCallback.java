/*
 * Requests the list of wake words for the currently bound speaker. The constructor takes only the
 * client and the callback. The speaker serial is taken from Constant.getSpeakerSn and wrapped in a
 * SmartHome slot under WAKE_WORD_LIST. The request then runs on AsyncRequestExecutor channel 0,
 * and the JsonCallback receives the result.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Callback that, once the base request is ready, adds the wake-word list intent and sends it.
 */
public class WakeWordListRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    /**
     * Gets the base-step failure from onFailed and the list reply from the executor.
     */
    public final JsonCallback callback;

    public WakeWordListRequestCallback(OrionClient orionAiClient, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.callback = jsonCallback;
    }

    // Failures are passed on to the callback.
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot carries the speaker serial as read at response time, not at construction.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_LIST, new Slots.SmartHome(Constant.getSpeakerSn())));
        // Only a ready request is sent; failure before this point reaches the callback through onFailed.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
