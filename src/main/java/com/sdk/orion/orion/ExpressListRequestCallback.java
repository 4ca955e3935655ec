/*
 * Requests the expost list. onResponse adds a GET_EXPOST_LIST intent with an argument-free
 * SlotsCommonParams slot to the request it is given and queues it on AsyncRequestExecutor with
 * mode 0. Any failure passed to onFailed goes to the same JsonCallback that receives the result.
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
 * Query with no arguments for the expost list; it needs nothing beyond the common slots.
 */
public class ExpressListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    /**
     * Only the client and callback are stored, since the query takes no caller input.
     */
    public ExpressListRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Only the intent action sets this apart from the other common-slot queries.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_EXPOST_LIST, new Slots.SlotsCommonParams()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
