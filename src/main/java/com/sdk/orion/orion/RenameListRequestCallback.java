/*
 * Asks for the full list of names registered under one device type. When a StringRequest arrives,
 * onResponse attaches a GET_MIDEA_ALLNAME intent whose slots wrap the stored device type id, then
 * submits the request on executor channel 0. The JsonCallback receives both the eventual result
 * and any earlier failure.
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
 * Holds a device type id for fetching all names under that device type.
 */
public class RenameListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Fixed at construction, so every send from this instance asks about the same device type.
     */
    public final String deviceTypeId;
    public final JsonCallback callback;

    public RenameListRequestCallback(OrionClient orionClient, String deviceTypeId, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.deviceTypeId = deviceTypeId;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The device type id is the only slot value; an empty or null id is passed through
        // unchecked.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_MIDEA_ALLNAME, new Slots.MideaReNameReq(this.deviceTypeId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
