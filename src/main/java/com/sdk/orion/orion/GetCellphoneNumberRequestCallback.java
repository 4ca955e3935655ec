/*
 * Queries the cellphone number. The constructor keeps the client and a JsonCallback. onResponse
 * adds an intent built from fresh common slots to the request and hands the request to the shared
 * executor. Failures that reach onFailed go to the same JsonCallback that later receives the JSON
 * result.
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
 * Takes no arguments of its own. Everything the cellphone-number query needs comes from the common
 * slot parameters.
 */
public class GetCellphoneNumberRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    /**
     * Both references are stored without null checks. A null callback only fails later, when
     * onFailed calls it.
     */
    public GetCellphoneNumberRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // SlotsCommonParams is used because this intent has no request-specific fields.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_CELLPHONE_NUMBER, new Slots.SlotsCommonParams()));
        // The intent is added first, so the executor receives a request that already names its
        // action.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
