/*
 * Marks one market command as collected. The stored id becomes a CommandMarketCollect slot inside
 * a COMMAND_MARKET_COLLECT intent, which onResponse adds to the given request before queuing it on
 * AsyncRequestExecutor with mode 0. onFailed forwards the code and message unchanged, so the
 * caller's JsonCallback is the only place either outcome is reported.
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
 * Callback for a market-command collect request. Once the base request is ready, adds the collect
 * intent for the stored command id and sends it.
 */
public class CommandMarketCollectRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;
    public final int marketCommandId;

    /**
     * The id is stored as given; no range or zero check is made before it is sent.
     */
    public CommandMarketCollectRequestCallback(OrionClient orionAiClient, int marketCommandId, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.marketCommandId = marketCommandId;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The request passed in is filled with the intent slot here, before it is handed to the
        // executor below.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_MARKET_COLLECT, new Slots.CommandMarketCollect(this.marketCommandId)));
        // The same JsonCallback that receives failures also receives the final result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
