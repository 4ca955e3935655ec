/*
 * Sends a set-cellphone-number request. onResponse wraps the stored number in a CellphoneBean,
 * adds it as a SET_CELLPHONE_NUMBER intent to the request it receives and submits it on channel 0.
 * The executor reports to a VoidCallBack rather than a JsonCallback.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Holds the phone number for a set-cellphone request, which reports only success or failure
 * through a VoidCallBack.
 */
public class SetCellphoneNumberRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final String phoneNumber;
    public final VoidCallBack callback;

    public SetCellphoneNumberRequestCallback(OrionClient orionClient, String phoneNumber, VoidCallBack voidCallBack) {
        this.orionClient = orionClient;
        this.phoneNumber = phoneNumber;
        this.callback = voidCallBack;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The number is wrapped as given; nothing here checks its format.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.SET_CELLPHONE_NUMBER, new Slots.CellphoneBean(this.phoneNumber)));
        // The VoidCallBack is handed to the executor directly, so the same object receives this
        // send's outcome and any failure relayed by onFailed.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
