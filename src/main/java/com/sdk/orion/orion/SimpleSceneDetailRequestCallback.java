/*
 * Fetches the detail of one simple scene. The int id given at construction is wrapped in a
 * SimpleSceneDetail slot for the SIMPLE_SCENE_DETAIL intent. onResponse adds that intent to the
 * supplied request before running it on executor channel 0. Results and failures both go to the
 * JsonCallback.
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
 * Callback that asks for SIMPLE_SCENE_DETAIL and sends it on the request it was given; failures
 * are passed to the callback.
 */
public class SimpleSceneDetailRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    /**
     * A primitive int, so it can never be null; any value, zero or negative included, is sent
     * unchecked.
     */
    public final int alarmId;

    public final JsonCallback callback;

    public SimpleSceneDetailRequestCallback(OrionClient orionClient, int alarmId, JsonCallback callback) {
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
        // The field named alarmId is used here as the SimpleSceneDetail slot value.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.SIMPLE_SCENE_DETAIL, new Slots.SimpleSceneDetail(this.alarmId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
