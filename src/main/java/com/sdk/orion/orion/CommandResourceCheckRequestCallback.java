/*
 * Sends a COMMAND_RESOURCE_CHECK intent. onResponse wraps the stored text, isExample value and
 * CommandCUCBean in a CommandCreate slot, adds it to the request it receives under "intent" and
 * queues that request on AsyncRequestExecutor with mode 0. Failures passed to onFailed and the
 * executor's result both go to the one JsonCallback.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.CommandCUCBean;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Callback that sends COMMAND_RESOURCE_CHECK with the same fields as a create request: text, an
 * isExample int and a CommandCUCBean.
 */
public class CommandResourceCheckRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final CommandCUCBean commandCheckBean;

    public final String commandText;

    public final int isExample;

    /**
     * Arguments come in the same order as the CommandCreateRequestCallback constructor, so a
     * caller can pass identical values to check and then create. The bean is held by reference
     * until onResponse builds the slot.
     */
    public CommandResourceCheckRequestCallback(OrionClient orionClient, String commandText, int isExample, CommandCUCBean commandCheckBean, JsonCallback callback) {
        this.orionClient = orionClient;
        this.commandText = commandText;
        this.isExample = isExample;
        this.commandCheckBean = commandCheckBean;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // This reuses the CommandCreate slot, so the check payload is built the same way as a
        // create payload and only the action differs.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_RESOURCE_CHECK, new Slots.CommandCreate(this.commandText, this.isExample, this.commandCheckBean)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
