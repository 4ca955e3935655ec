/*
 * Requests old-ship statistics: the constructor stores a degree string, a type string and the
 * callback, and onResponse builds a HammerOldShipStatisticParams slot from them under the
 * statistic intent. It sets that slot as the request's "intent" parameter and passes the request
 * and callback to the shared AsyncRequestExecutor.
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
 * Callback that requests old-ship statistics for a degree and type; failures go straight to the
 * JSON callback.
 */
public class HammerOldshipStatisticRequestCallback extends OrionRequestCallBack {
    public final JsonCallback callback;
    public final String degree;
    public final String type;
    public final OrionClient orionClient;

    /**
     * Both values are Strings taken in the order degree then type, matching the slot constructor;
     * they are stored unchecked, so null or empty values are sent as they are.
     */
    public HammerOldshipStatisticRequestCallback(OrionClient orionClient, String degree, String type, JsonCallback callback) {
        this.orionClient = orionClient;
        this.degree = degree;
        this.type = type;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Degree and type are passed in that order to the params object; swapping them would
        // change the query.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_OLDSHIP_STATISTIC, new Slots.HammerOldShipStatisticParams(this.degree, this.type)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
