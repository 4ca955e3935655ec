/*
 * Modifies an alarm: the constructor keeps a caller-built AlarmSet and the callback, and
 * onResponse uses that object directly as the slot under MODIFY_ALARM. It sets the result as the
 * "intent" parameter and passes the request and callback to the shared AsyncRequestExecutor. It
 * takes Slots.AlarmSet, while HammerRemindEditRequestCallback sends a Slots.HammerAlarmSet.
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
 * Callback that adds a MODIFY_ALARM intent built from the held AlarmSet and sends it on the
 * request it was given; failures go to the callback unchanged.
 */
public class ModifyAlarmRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    /**
     * Held by reference without a copy or null check, so its state when onResponse runs is what
     * gets sent.
     */
    public final Slots.AlarmSet alarmSet;

    public final JsonCallback callback;

    public ModifyAlarmRequestCallback(OrionClient orionClient, Slots.AlarmSet alarmSet, JsonCallback callback) {
        this.orionClient = orionClient;
        this.alarmSet = alarmSet;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // This uses the same AlarmSet slot type as SET_ALARM, and only the action name tells a
        // modify apart from a create.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.MODIFY_ALARM, this.alarmSet));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
