/*
 * Requests that a verification code be sent to a phone number. The number stored at construction
 * is wrapped in a MobileVerifyCodeParams slot and attached as the SEND_VERIFY_CODE intent to the
 * request handed to onResponse. The request is submitted on executor channel 0, and the
 * JsonCallback receives the outcome or a forwarded failure.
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
 * Holds a phone number for the request that sends a verification code. SetExpressPhoneRequestCallback later submits
 * that code with the same number.
 */
public class SendVerifyCodeRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Read only in onResponse, where it is passed to MobileVerifyCodeParams without a null or
     * empty check.
     */
    public final String phoneNumber;
    public final JsonCallback callback;

    public SendVerifyCodeRequestCallback(OrionClient orionClient, String phoneNumber, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.phoneNumber = phoneNumber;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The number is sent as given; the server-side verify-code flow decides whether it is
        // accepted.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.SEND_VERIFY_CODE, new Slots.MobileVerifyCodeParams(this.phoneNumber)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
