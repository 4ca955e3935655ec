/*
 * Sends an edit of the stored ship string: onResponse wraps it in a HammerOldShipEditParams slot
 * under the old-ship edit intent and sets that as the request's "intent" parameter. It then passes
 * the request with the callback to the shared AsyncRequestExecutor.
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
 * Callback that sends an edit for the ship value under the old-ship edit intent; failures go
 * straight to the JSON callback.
 */
public class HammerOldshipEditRequestCallback extends OrionRequestCallBack {
    public final JsonCallback callback;
    public final String ship;
    public final OrionClient orionClient;

    public HammerOldshipEditRequestCallback(OrionClient orionClient, String ship, JsonCallback callback) {
        this.orionClient = orionClient;
        this.ship = ship;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The string is wrapped as given, so null or empty values are not checked here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_OLDSHIP_EDIT, new Slots.HammerOldShipEditParams(this.ship)));
        // The intent parameter is set first, so the request given to the executor already holds
        // it; the same callback that gets pre-send failures is passed along.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
