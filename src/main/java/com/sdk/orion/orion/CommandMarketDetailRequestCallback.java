/*
 * Fetches detail for one market command. onResponse puts the stored id in a CommandMarketDetail
 * slot, adds the resulting COMMAND_MARKET_DETAIL intent to the request under "intent" and queues
 * it on AsyncRequestExecutor with mode 0. The JsonCallback receives that result and any failure
 * forwarded by onFailed.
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
 * Callback that sends COMMAND_MARKET_DETAIL for one market command id on the request it was given;
 * failures are passed to the callback.
 */
public class CommandMarketDetailRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final int marketCommandId;

    /**
     * marketCommandId is fixed at construction, so repeated onResponse calls always ask for the
     * same item; no range check is made.
     */
    public CommandMarketDetailRequestCallback(OrionClient orionClient, int marketCommandId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.marketCommandId = marketCommandId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The market id is wrapped in a CommandMarketDetail slot, separate from the user command
        // ids used by delete and update.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_MARKET_DETAIL, new Slots.CommandMarketDetail(this.marketCommandId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
