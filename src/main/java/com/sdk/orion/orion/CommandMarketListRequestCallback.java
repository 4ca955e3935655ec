/*
 * Requests the market command list. onResponse adds a COMMAND_MARKET_LIST intent with an
 * argument-free CommandMarketList slot to the given request and queues it on AsyncRequestExecutor
 * with mode 0. Both the result and any failure passed to onFailed reach the same JsonCallback.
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
 * Callback that sends COMMAND_MARKET_LIST with a fresh CommandMarketList slot and takes no caller
 * arguments.
 */
public class CommandMarketListRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * Only the client and callback are kept; no filter or paging values are sent.
     */
    public CommandMarketListRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // A new slot is built for each response.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_MARKET_LIST, new Slots.CommandMarketList()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
