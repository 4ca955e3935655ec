/*
 * Submits a phone number together with its check code. Both strings are captured at construction
 * and, when onResponse runs, packed into one ExpostPhoneParams slot for the SET_EXPOST_PHONE
 * intent. That intent is added to the incoming request and sent on executor channel 0. The
 * JsonCallback receives the result, and onFailed relays errors unchanged.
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
 * Holds a phone number and the check code sent to it, for the set-expost-phone request.
 */
public class SetExpressPhoneRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String phoneNumber;
    /**
     * Kept as given and passed on unchecked, so an empty or wrong code reaches the request as is.
     */
    public final String checkCode;
    public final JsonCallback callback;

    public SetExpressPhoneRequestCallback(OrionClient orionClient, String phoneNumber, String checkCode, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.phoneNumber = phoneNumber;
        this.checkCode = checkCode;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The number goes first and the code second, matching the order of the ExpostPhoneParams
        // constructor.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.SET_EXPOST_PHONE, new Slots.ExpostPhoneParams(this.phoneNumber, this.checkCode)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
