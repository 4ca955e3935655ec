/*
 * Deletes one alarm. onResponse wraps the stored id in an AlarmDelete slot, adds the DELETE_ALARM
 * intent to the request it receives under "intent" and queues it on AsyncRequestExecutor with mode
 * 0. Failures forwarded by onFailed and the executor's result both reach the JsonCallback.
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
 * Callback that adds a DELETE_ALARM intent for one alarm id and sends it on the request it was
 * given; failures are passed to the callback.
 */
public class DeleteAlarmRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final int alarmId;

    public final JsonCallback callback;

    /**
     * alarmId is an int fixed at construction and is sent without any check for zero or negative
     * values.
     */
    public DeleteAlarmRequestCallback(OrionClient orionClient, int alarmId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.alarmId = alarmId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The id is wrapped in an AlarmDelete slot, not the AlarmDetail slot used by the detail
        // request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.DELETE_ALARM, new Slots.AlarmDelete(this.alarmId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
