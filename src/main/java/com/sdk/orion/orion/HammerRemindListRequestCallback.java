/*
 * Fetches the alarm list: onResponse sets the request's "intent" parameter from the remind-list
 * action with a new AlarmList slot. It then hands the request and callback to the shared
 * AsyncRequestExecutor.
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
 * Callback that requests the alarm list under the remind-list intent; failures go straight to the
 * JSON callback.
 */
public class HammerRemindListRequestCallback extends OrionRequestCallBack {
    public final JsonCallback callback;
    public final OrionClient orionClient;

    /**
     * Only the client and callback are stored, and each call builds a fresh AlarmList, so
     * instances share no slot state.
     */
    public HammerRemindListRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // AlarmList is built with no arguments, so the list request carries no filter.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_LIST, new Slots.AlarmList()));
        // The intent is added before this call so the executor receives a complete request.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
