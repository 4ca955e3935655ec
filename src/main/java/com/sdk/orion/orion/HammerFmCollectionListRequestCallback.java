/*
 * Fetches the FM collection list. The object stores only the client and a JsonCallback. onResponse
 * adds an intent built from common slots to the request and sends the request through the shared
 * executor. The result and any failure relayed by onFailed both go to the same callback.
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
 * Fetches the FM collection list with only the common slots.
 */
public class HammerFmCollectionListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * No caller input besides the callback is taken, so every instance builds an identical
     * request.
     */
    public HammerFmCollectionListRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    /**
     * Errors raised before sending are forwarded unchanged.
     */
    public void onFailed(int code, String errorMsg) {
        this.callback.onFailed(code, errorMsg);
    }

    public void onResponse(StringRequest request) {
        // SlotsCommonParams carries no caller data; the intent action alone decides which list
        // comes back.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_FM_COLLECTION_LIST, new Slots.SlotsCommonParams()));
        // The intent is added first, and the caller's callback is then given to the executor
        // unchanged.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
