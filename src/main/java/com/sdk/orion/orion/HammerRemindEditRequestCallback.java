/*
 * Sends an edited alarm: the constructor keeps a caller-built HammerAlarmSet and the callback, and
 * onResponse uses that object itself as the slot for the remind-edit intent. It adds the result as
 * the request's "intent" parameter and passes the request and callback to the shared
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
 * Callback that sends an edited alarm set as the remind-edit intent; failures go straight to the
 * JSON callback.
 */
public class HammerRemindEditRequestCallback extends OrionRequestCallBack {
    /**
     * Held by reference and not copied here; the constructor does not reject a null set, so null
     * goes to getIntent as is.
     */
    public final Slots.HammerAlarmSet alarmSet;
    public final JsonCallback callback;
    public final OrionClient orionClient;

    public HammerRemindEditRequestCallback(OrionClient orionClient, Slots.HammerAlarmSet alarmSet, JsonCallback callback) {
        this.orionClient = orionClient;
        this.alarmSet = alarmSet;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The alarm set object is passed as the slot as is, so changes the caller makes before
        // this runs are sent.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_EDIT, this.alarmSet));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
