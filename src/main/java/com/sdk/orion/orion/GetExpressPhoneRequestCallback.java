/*
 * Reads back the phone number for the GET_EXPOST_PHONE intent. The object stores only the client
 * and a JsonCallback. onResponse adds an intent built from fresh common slots to the request and
 * gives the request to the shared executor. Both the result and any failure relayed by onFailed go
 * to that one callback.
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
 * Query with no arguments; it reads back the phone number stored for the expost intent.
 */
public class GetExpressPhoneRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    /**
     * The callback is stored without a null check. If it is null, the first call to onFailed
     * throws.
     */
    public GetExpressPhoneRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Sends only the common slots, in the same way as the other no-argument queries in this
        // package.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_EXPOST_PHONE, new Slots.SlotsCommonParams()));
        // This runs after the intent is in place, because the executor receives the request as it
        // stands.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
