/*
 * Runs the old-ship search with no caller-supplied terms: onResponse sets the request's "intent"
 * parameter from the old-ship search action and an empty common slot object. It then hands the
 * request and callback to the shared AsyncRequestExecutor.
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
 * Callback that runs the old-ship search with only common slot parameters; failures go straight to
 * the JSON callback.
 */
public class HammerOldshipSearchRequestCallback extends OrionRequestCallBack {
    public final JsonCallback callback;
    public final OrionClient orionClient;

    /**
     * Only the client and callback are taken, so every instance sends the same intent body.
     */
    public HammerOldshipSearchRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        // A null callback would throw here, since the constructor does not check it.
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot carries no search terms, only the common parameters.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_OLDSHIP_SEARCH, new Slots.SlotsCommonParams()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
