/*
 * Sends a caller-chosen intent whose slot data is a list: the constructor stores the Action, an
 * untyped object and the callback, and onResponse turns the Action and object into the "intent"
 * parameter with CommonParamsUtil.getIntentList. It then hands the request and callback to the
 * shared AsyncRequestExecutor. InvokeIntentRequestCallback and InvokeIntentStringRequestCallback
 * follow the same path and differ only in the builder they call.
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
 * 功能说明：以列表参数发送指定意图
 * </pre>
 */
public class InvokeIntentListRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final Action action;
    /**
     * Typed as Object, so nothing in this class checks that a list was actually passed.
     */
    public final Object object;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public InvokeIntentListRequestCallback(OrionClient orionClient, Action action, Object object, JsonCallback callback) {
        this.orionClient = orionClient;
        this.action = action;
        this.object = object;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // This differs from InvokeIntentRequestCallback only in using getIntentList, so the object should be a list
        // for this action.
        stringRequest.add("intent", CommonParamsUtil.getIntentList(action, object));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
