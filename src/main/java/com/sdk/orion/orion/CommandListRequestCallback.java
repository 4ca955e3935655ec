/*
 * Asks for the command list. onResponse adds a COMMAND_LIST intent with a SlotsCommonParams slot
 * built with no arguments to the request it is given, then queues it on AsyncRequestExecutor with
 * mode 0. The JsonCallback receives the result and any code and message passed to onFailed.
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
 * Callback that sends COMMAND_LIST with a plain SlotsCommonParams slot and takes no caller
 * arguments.
 */
public class CommandListRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * Only the client and callback are stored, since the request carries no caller data.
     */
    public CommandListRequestCallback(OrionClient orionClient, JsonCallback callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // A new SlotsCommonParams is built for each response, so nothing is shared between calls.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_LIST, new Slots.SlotsCommonParams()));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
