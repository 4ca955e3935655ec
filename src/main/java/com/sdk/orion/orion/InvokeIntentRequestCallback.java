/*
 * Sends a caller-chosen intent built from one slot object: the constructor stores the Action, the
 * object and the callback, and onResponse builds the "intent" parameter with
 * CommonParamsUtil.getIntentObject and adds it to the request. It then hands the request and
 * callback to the shared AsyncRequestExecutor. Errors before sending reach the same callback via
 * onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Action;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;

/**
 * Description:
 * <pre>
 * 功能说明：以对象参数发送指定意图
 * </pre>
 */
public class InvokeIntentRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final Action action;
    /**
     * Typed as Object and stored without a check, so null or any other type reaches
     * getIntentObject unchanged.
     */
    public final Object object;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public InvokeIntentRequestCallback(OrionClient orionClient, Action action, Object object, JsonCallback callback) {
        this.orionClient = orionClient;
        this.action = action;
        this.object = object;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged to the caller.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The object is handed to getIntentObject as is. Its shape must match what the action
        // expects.
        stringRequest.add("intent", CommonParamsUtil.getIntentObject(action, object));
        // Channel 0 uses the request passed in, and the reply goes to the callback.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
