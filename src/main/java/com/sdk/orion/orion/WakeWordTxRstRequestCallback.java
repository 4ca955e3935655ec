/*
 * Sends a wake-word transaction reset for one transaction id. The txid is stored at construction.
 * Once the base layer provides a ready request, the txid is placed in a WakeWordTxRst slot, and
 * the request runs on AsyncRequestExecutor channel 0. The JsonCallback gets the result, and a
 * base-step failure is passed to it by onFailed.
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
 * Callback that adds a wake-word transaction reset intent for the stored txid and sends the
 * request.
 */
public class WakeWordTxRstRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    /**
     * Final and primitive, so it is never null and cannot change between construction and
     * onResponse.
     */
    public final int txid;

    public WakeWordTxRstRequestCallback(OrionClient orionAiClient, int txid, JsonCallback jsonCallback) {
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
        // Uses the WAKE_WORD_TX_RST intent with the same txid shape as the rollback request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.WAKE_WORD_TX_RST, new Slots.WakeWordTxRst(this.txid)));
        // Failures before sending are passed to the caller by onFailed.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
