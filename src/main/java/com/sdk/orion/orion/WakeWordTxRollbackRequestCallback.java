/*
 * Sends a wake-word transaction rollback for one transaction id. The txid is fixed at
 * construction. onResponse puts it in a WakeWordTxRollback slot under WAKE_WORD_TX_ROLLBACK and
 * runs the request on channel 0, reporting through the JsonCallback. Failures of the base step are
 * forwarded to the same callback without touching any cached state.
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
 * Callback that adds a wake-word transaction rollback intent for the stored txid and sends the
 * request.
 */
public class WakeWordTxRollbackRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    /**
     * A primitive, so it cannot be null; any int, including 0 or a negative value, is sent
     * unchanged.
     */
    public final int txid;

    public WakeWordTxRollbackRequestCallback(OrionClient orionAiClient, int txid, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.txid = txid;
        this.callback = jsonCallback;
    }

    // Failures are passed on to the callback.
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The txid goes into the rollback slot unchanged.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_TX_ROLLBACK, new Slots.WakeWordTxRollback(this.txid)));
        // If the base request fails, onFailed passes the error on to this callback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
