/*
 * Reads back a traffic address. onResponse adds a TRAFFIC_GET_ADDRESS intent with empty common
 * slots to the request it receives and runs it on executor channel 0. The JsonCallback receives
 * the response, or the error unchanged through onFailed.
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
 * Query with no arguments; it reads the traffic address set through TrafficSetAddressRequestCallback.
 */
public class TrafficGetAddressRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Receives both the executor result and relayed failures; no other state is kept besides the
     * client.
     */
    public final JsonCallback callback;

    public TrafficGetAddressRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Uses the common slots only, since the get request carries no address fields.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.TRAFFIC_GET_ADDRESS, new Slots.SlotsCommonParams()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
