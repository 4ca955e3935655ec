/*
 * Checks command wording. onResponse wraps the stored text in a CommandWordCheck slot, adds it as
 * a COMMAND_WORD_CHECK intent to the request it receives and queues that request on
 * AsyncRequestExecutor with mode 0. The JsonCallback gets the executor's result and any code and
 * message forwarded by onFailed.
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
 * Callback that sends COMMAND_WORD_CHECK for the given command text on the request it was given.
 */
public class CommandWordCheckRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final String commandText;

    /**
     * The text is stored as given; null or empty text is not checked here and goes into the slot
     * as is.
     */
    public CommandWordCheckRequestCallback(OrionClient orionClient, String commandText, JsonCallback callback) {
        this.orionClient = orionClient;
        this.commandText = commandText;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Only the text goes in the slot, with no isExample flag or bean, unlike the create and
        // check requests.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.COMMAND_WORD_CHECK, new Slots.CommandWordCheck(this.commandText)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
