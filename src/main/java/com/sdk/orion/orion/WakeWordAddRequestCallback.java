/*
 * Registers a new wake word with the server. The word and its spelling are held from construction
 * until the base layer calls onResponse, which builds a WAKE_WORD_ADD intent and executes the
 * request on AsyncRequestExecutor channel 0. The JsonCallback gets either that result or, through
 * onFailed, the error from the base step. Nothing is cached locally.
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
 * Callback that adds a wake-word add intent carrying both the word and its spelling, then sends
 * the request.
 */
public class WakeWordAddRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    public final String wakeWord;
    /**
     * Both this and wakeWord are plain Strings, so the compiler cannot catch them being swapped at
     * the constructor call; a swap would send the spelling as the word.
     */
    public final String wakeWordSpelling;

    public WakeWordAddRequestCallback(OrionClient orionAiClient, String wakeWord, String wakeWordSpelling, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.wakeWord = wakeWord;
        this.wakeWordSpelling = wakeWordSpelling;
        this.callback = jsonCallback;
    }

    // Failures are passed on to the callback.
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The word and its spelling go into the slot in this order, matching the WakeWordAdd
        // constructor arguments.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_ADD, new Slots.WakeWordAdd(this.wakeWord, this.wakeWordSpelling)));
        // Earlier failures reach the caller through onFailed; otherwise the request is sent here.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
