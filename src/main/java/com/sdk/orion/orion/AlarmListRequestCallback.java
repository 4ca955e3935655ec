/*
 * Requests the alarm list. onResponse adds an ALARM_LIST intent built from a new AlarmList slot
 * and sends the request through the shared executor on channel 0. onFailed and the executor both
 * report to the stored JsonCallback, so the caller handles one listener.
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
 * Query with no arguments for the alarm list. It uses its own empty slot bean.
 */
public class AlarmListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final JsonCallback callback;

    public AlarmListRequestCallback(OrionClient orionClient, JsonCallback jsonCallback) {
        this.orionClient = orionClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int code, String message) {
        // The failure code and message pass through unchanged, and no retry is made.
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // AlarmList carries no fields here; the intent action alone selects the list.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ALARM_LIST, new Slots.AlarmList()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
