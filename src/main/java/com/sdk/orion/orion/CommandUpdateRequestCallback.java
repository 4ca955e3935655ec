/*
 * Updates an existing command. onResponse builds a CommandUpdate slot from the stored id, text,
 * isExample value and CommandCUCBean, adds it as a COMMAND_UPDATE intent to the given request and
 * queues it on AsyncRequestExecutor with mode 0. Failures passed to onFailed and the executor's
 * result go to the same JsonCallback.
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
 * Callback that sends COMMAND_UPDATE for an existing command id, with new text, an isExample int
 * and a CommandCUCBean.
 */
public class CommandUpdateRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final int commandId;

    public final String commandText;

    public final CommandCUCBean commandUpdateBean;

    public final int isExample;

    /**
     * Unlike the create callback, the id comes first here; the rest follows the create order of
     * text, isExample and bean. Nothing here checks that the id refers to an existing command.
     */
    public CommandUpdateRequestCallback(OrionClient orionClient, int commandId, String commandText, int isExample, CommandCUCBean commandUpdateBean, JsonCallback callback) {
        this.orionClient = orionClient;
        this.commandId = commandId;
        this.commandText = commandText;
        this.isExample = isExample;
        this.commandUpdateBean = commandUpdateBean;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Argument order matches the CommandUpdate constructor: id, text, isExample, bean; the two
        // ints must not be swapped.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_UPDATE, new Slots.CommandUpdate(this.commandId, this.commandText, this.isExample, this.commandUpdateBean)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
