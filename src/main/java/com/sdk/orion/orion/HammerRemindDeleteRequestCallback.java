/*
 * Deletes one alarm: the constructor keeps the integer alarm id and the callback, and onResponse
 * wraps the id in an AlarmDelete slot under the remind-delete intent. It sets that slot as the
 * "intent" parameter and hands the request with the callback to the shared AsyncRequestExecutor.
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
 * Callback that deletes one alarm by id under the remind-delete intent; failures go straight to
 * the JSON callback.
 */
public class HammerRemindDeleteRequestCallback extends OrionRequestCallBack {
    /**
     * A primitive int, so it can never be null; zero and negative ids are kept as given.
     */
    public final int alarmId;
    public final JsonCallback callback;
    public final OrionClient orionClient;

    public HammerRemindDeleteRequestCallback(OrionClient orionClient, int alarmId, JsonCallback callback) {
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
        // The id is sent as given with no range check, so an unknown id is left for the server to
        // reject.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.HAMMER_REMIND_DELETE, new Slots.AlarmDelete(this.alarmId)));
        // Sent only after the intent parameter has been added.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
