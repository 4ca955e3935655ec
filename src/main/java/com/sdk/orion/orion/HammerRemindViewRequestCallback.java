/*
 * Looks up one alarm: the constructor keeps the integer alarm id and the callback, and onResponse
 * wraps the id in an AlarmDetail slot under the remind-view intent. It sets that slot as the
 * "intent" parameter and passes the request and callback to the shared AsyncRequestExecutor.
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
 * Callback that asks for one alarm's details by id under the remind-view intent; failures go
 * straight to the JSON callback.
 */
public class HammerRemindViewRequestCallback extends OrionRequestCallBack {
    /**
     * A primitive int, so a missing id cannot be expressed as null; 0 is passed on like any other
     * value.
     */
    public final int alarmId;
    public final JsonCallback callback;
    public final OrionClient orionClient;

    public HammerRemindViewRequestCallback(OrionClient orionClient, int alarmId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.alarmId = alarmId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The id is sent as given; no range check is made here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_VIEW, new Slots.AlarmDetail(this.alarmId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
