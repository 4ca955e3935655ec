/*
 * Requests the HAMMER_COLLECTION_LIST data. The constructor keeps the client and a JsonCallback.
 * onResponse adds an intent with only the common slots to the request and hands the request to the
 * shared executor. Failures relayed by onFailed and the returned JSON both arrive at the same
 * callback.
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
 * Callback that requests the collection list with only common slot parameters; failures go
 * straight to the JSON callback.
 */
public class HammerCollectionListRequestCallback extends OrionRequestCallBack {
    public final JsonCallback callback;
    public final OrionClient orionClient;

    /**
     * No caller data is needed besides the callback, so every instance sends the same kind of
     * request.
     */
    public HammerCollectionListRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot carries no filter, so the request returns the whole collection.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_COLLECTION_LIST, new Slots.SlotsCommonParams()));
        // The caller's callback is handed directly to the executor, so this class adds no handling
        // of its own to the result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
