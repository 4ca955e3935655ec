/*
 * Sends a CHECK_SIMPLE_STEP query. The caller builds the CheckSimpleStep slot, which is wrapped in
 * the intent when onResponse runs, and the request is then sent on channel 0. A failure before
 * sending and the final reply both reach the stored JsonCallback.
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
 * Callback that sends a CHECK_SIMPLE_STEP intent with the caller's CheckSimpleStep slot on the
 * request it was given.
 */
public class CheckSimpleStepRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    /**
     * Only the reference is stored, so any change the caller makes to this slot before onResponse
     * runs is sent.
     */
    public final Slots.CheckSimpleStep checkSimpleStep;

    public CheckSimpleStepRequestCallback(OrionClient orionClient, Slots.CheckSimpleStep checkSimpleStep, JsonCallback callback) {
        this.orionClient = orionClient;
        this.checkSimpleStep = checkSimpleStep;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot object is passed in as-is, with no wrapping, unlike the id-based requests.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.CHECK_SIMPLE_STEP, this.checkSimpleStep));
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
