/*
 * The constructor stores a history id and the callback, and onResponse wraps the id in a
 * HistoryIdToOrder slot, adds it as the "intent" parameter and passes the request and callback to
 * the shared AsyncRequestExecutor. onFailed forwards errors raised before sending to that same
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
 * Callback that adds the GET_HISTORY_TO_ORDER intent for the stored history id and sends the
 * request.
 */
public class HistoryToOrderRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    public final String historyId;

    /**
     * The parameter orionAiClient is stored in client; no argument is checked, so a null callback
     * only surfaces when onFailed dereferences it.
     */
    public HistoryToOrderRequestCallback(OrionClient orionAiClient, String historyId, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.historyId = historyId;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The history id goes into the slot as given; no null or empty check is made here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_HISTORY_TO_ORDER, new Slots.HistoryIdToOrder(this.historyId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
