/*
 * Fetches the account's speaker list. onResponse adds an ACCOUNT_SPEAKER_LIST intent whose slots
 * are a new SlotsCommonParams, then sends the request on channel 0 to the stored JsonCallback. No
 * field besides the callback is kept, so every instance builds the same intent.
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
 * Request callback that asks for the ACCOUNT_SPEAKER_LIST intent with common slots only, then
 * sends the reply to a JsonCallback.
 */
public class AccountSpeakerListRequestCallback extends OrionRequestCallBack {
    public AccountSpeakerListRequestCallback(OrionClient client, JsonCallback callback) {
        this.callback = callback;
    }

    /**
     * Failures are passed to the caller unchanged. A null callback would throw.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // SlotsCommonParams takes no arguments, so nothing from the caller goes into this request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ACCOUNT_SPEAKER_LIST, new Slots.SlotsCommonParams()));
        // The executor reports the reply to the same callback that onFailed uses, so one listener
        // covers both outcomes.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    public final JsonCallback callback;
}
