/*
 * Fetches one page of a collection. The page and type strings are kept from construction.
 * onResponse places them in a Collection slot under the GET_COLLECTION intent, adds the intent to
 * the request and sends the request through the shared executor. The JsonCallback receives the
 * result and any error relayed by onFailed.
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
 * Holds the page and type, both as strings, for a paged collection query.
 */
public class GetCollectionRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Kept as text with no numeric check. A page of 2 must be passed as "2", and values such as
     * "0", "-1" or non-digits are sent unchanged.
     */
    public final String page;
    public final String type;
    public final JsonCallback callback;

    /**
     * Page and type are both strings, so passing them in swapped order still compiles and sends
     * the wrong values.
     */
    public GetCollectionRequestCallback(OrionClient orionClient, String page, String type, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.page = page;
        this.type = type;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Page comes before type in the Collection slot. DeleteCollectionRequestCallback takes type first, so the order
        // is easy to confuse.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_COLLECTION, new Slots.Collection(this.page, this.type)));
        // The caller's callback goes straight to the executor, so the JSON is delivered without
        // any processing here.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
