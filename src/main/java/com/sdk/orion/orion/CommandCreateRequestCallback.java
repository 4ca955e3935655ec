/*
 * Builds a COMMAND_CREATE intent from the stored command text, isExample value and CommandCUCBean,
 * and sends it on the request given to onResponse. The fields are final and set once, so every
 * onResponse call wraps the same values in a new CommandCreate slot. The request goes to
 * AsyncRequestExecutor with mode 0 and the JsonCallback, which also receives failures from
 * onFailed.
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
 * Callback that sends COMMAND_CREATE built from text, an isExample int and a CommandCUCBean;
 * failures are passed to the callback unchanged.
 */
public class CommandCreateRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final CommandCUCBean commandCreateBean;

    public final String commandText;

    public final int isExample;

    /**
     * The bean is kept by reference, not copied, until onResponse hands it to the slot; text and
     * isExample are stored without any checks.
     */
    public CommandCreateRequestCallback(OrionClient orionClient, String commandText, int isExample, CommandCUCBean commandCreateBean, JsonCallback callback) {
        this.orionClient = orionClient;
        this.commandText = commandText;
        this.isExample = isExample;
        this.commandCreateBean = commandCreateBean;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The CommandCreate slot type is also used by the COMMAND_RESOURCE_CHECK request, so
        // changing its fields affects both requests.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_CREATE, new Slots.CommandCreate(this.commandText, this.isExample, this.commandCreateBean)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
