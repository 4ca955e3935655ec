/*
 * Asks the server to check one wake word. The word is kept from construction. When the base layer
 * supplies a ready request, onResponse adds a WAKE_WORD_CHECK intent and executes it on channel 0,
 * and the JsonCallback gets the reply. A base-step failure is forwarded unchanged, with no local
 * state cleared.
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
 * Callback that adds a wake-word check intent for the stored wake word and sends the request.
 */
public class WakeWordCheckRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    /**
     * The single receiver for both paths: onFailed calls it directly, and the executor reports the
     * request outcome to it.
     */
    public final JsonCallback callback;
    public final String wakeWord;

    public WakeWordCheckRequestCallback(OrionClient orionAiClient, String wakeWord, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.wakeWord = wakeWord;
        this.callback = jsonCallback;
    }

    // Failures are passed on to the callback.
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The wake word goes into the slot as given; no empty or null check is made here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_CHECK, new Slots.WakeWordCheck(this.wakeWord)));
        // If the base request fails, onFailed reports the error to this callback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
