/*
 * Registers the device: onResponse reads the id from PublicMethod.getDeviceId(), wraps it in a
 * MobileDeviceId slot under the MOBILE_REGISTER intent and sets that as the request's "intent"
 * parameter before the shared AsyncRequestExecutor is given the request. Unlike the sibling
 * callbacks that take a JsonCallback, this one sends both results and failures to a
 * MobileRegisterCallBack.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.MobileRegisterCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.PublicMethod;

/**
 * Callback that fills the pending request with a mobile-register intent and sends it; failures are
 * passed straight to the caller's register callback.
 */
public class MobileRegisterRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * A MobileRegisterCallBack rather than a JsonCallback, yet it is passed to the executor the
     * same way the JSON callbacks are in the other request callbacks.
     */
    public final MobileRegisterCallBack callback;

    public MobileRegisterRequestCallback(OrionClient orionClient, MobileRegisterCallBack callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The device id is read at send time, not when this closure was built.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.MOBILE_REGISTER, new Slots.MobileDeviceId(PublicMethod.getDeviceId())));
        // Mode 0 sends the prepared request; the caller's callback receives the result.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
