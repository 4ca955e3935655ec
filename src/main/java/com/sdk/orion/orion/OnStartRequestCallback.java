/*
 * Waits for OrionClient.onStart to hand over a prepared request, then adds an ON_START intent and
 * starts the send. The JsonCallback receives either the login error raised before any request
 * exists or the result of the send.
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
 * Callback that sends an ON_START intent with an OnStart slot built fresh on each response and
 * takes no caller arguments.
 */
public class OnStartRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public OnStartRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Each call builds a new OnStart instance, so no state carries over between requests.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ON_START, new Slots.OnStart()));
        // This class does no further work after execute, so results reach the caller only through
        // callback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
