/*
 * Stores a traffic address. When onResponse runs, the held TrafficInfo is wrapped in a
 * TrafficInfoBean slot for the TRAFFIC_SET_ADDRESS intent, added to the supplied request and
 * submitted on executor channel 0. The JsonCallback receives the result, and onFailed forwards any
 * earlier error without sending.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.TrafficInfo;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Holds a TrafficInfo to store as the traffic address. The object itself is kept, so later changes
 * to it before sending are included.
 */
public class TrafficSetAddressRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * A null TrafficInfo is not rejected here; it is handed to TrafficInfoBean as is.
     */
    public final TrafficInfo trafficInfo;
    public final JsonCallback callback;

    public TrafficSetAddressRequestCallback(OrionClient orionClient, TrafficInfo trafficInfo, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.trafficInfo = trafficInfo;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The whole TrafficInfo is wrapped in one slot bean; its fields are not copied here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.TRAFFIC_SET_ADDRESS, new Slots.TrafficInfoBean(this.trafficInfo)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
