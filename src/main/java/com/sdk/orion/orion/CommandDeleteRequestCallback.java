/*
 * Sends a COMMAND_DELETE intent for one stored command id. onResponse adds the intent to the
 * request it receives and queues it on AsyncRequestExecutor with mode 0. Failures reported through
 * onFailed go to the same JsonCallback unchanged, so the caller handles both outcomes in one
 * place.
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
 * Callback that sends COMMAND_DELETE for one command id on the request it was given; failures are
 * passed to the callback.
 */
public class CommandDeleteRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final int commandId;

    public final JsonCallback callback;

    /**
     * The id is an int taken as given; zero or negative values are not rejected here.
     */
    public CommandDeleteRequestCallback(OrionClient orionClient, int commandId, JsonCallback callback) {
        this.orionClient = orionClient;
        this.commandId = commandId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The id is wrapped in a CommandDeleteById slot.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_DELETE, new Slots.CommandDeleteById(this.commandId)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
