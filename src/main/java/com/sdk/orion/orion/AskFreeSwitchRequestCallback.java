/*
 * Switches the ask-free mode. onResponse wraps the stored status string in a SwitchAskFreeStatus
 * slot, adds it as the ASK_FREE_SWITCH intent and sends the request on channel 0. The JsonCallback
 * stored with it gets both the reply and any earlier failure.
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
 * Request callback for ASK_FREE_SWITCH. It keeps the status string given at construction.
 */
public class AskFreeSwitchRequestCallback extends OrionRequestCallBack {
    public AskFreeSwitchRequestCallback(OrionClient client, String status, JsonCallback callback) {
        this.status = status;
        this.callback = callback;
    }

    /**
     * Forwards the failure code and message to the caller unchanged.
     */
    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The status string is passed into the slots exactly as it was given to the constructor.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.ASK_FREE_SWITCH, new Slots.SwitchAskFreeStatus(this.status)));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }

    /**
     * status is not checked here, so any value, null included, reaches the slot.
     */
    public final String status;
    public final JsonCallback callback;
}
