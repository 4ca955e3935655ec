/*
 * Sends general user feedback. The caller builds a Slots.Feedback beforehand and the constructor
 * keeps a reference to it. onResponse wraps that object in a FEEDBACK intent, adds the intent to
 * the request and passes the request to the shared executor. Errors reported before that point go
 * to onFailed, which hands them to the same VoidCallBack that later receives the response.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Description:
 * <pre>
 * 功能说明：意见反馈
 * </pre>
 */
public class FeedbackRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * Only a reference is kept. If the caller changes this object before onResponse runs, the
     * changed fields are what getIntent reads.
     */
    public final Slots.Feedback feedback;
    public final VoidCallBack callback;

    public FeedbackRequestCallback(OrionClient orionClient, Slots.Feedback feedback, VoidCallBack callback) {
        this.orionClient = orionClient;
        this.feedback = feedback;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    /**
     * The request must already carry its intent when it reaches the executor, which is why the add
     * comes first.
     */
    @Override
    public void onResponse(StringRequest stringRequest) {
        // The caller's Feedback object is sent as the slot as is.
        stringRequest.add("intent", CommonParamsUtil.getIntent(IntentActions.FEEDBACK, feedback));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
