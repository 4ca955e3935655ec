/*
 * Sends a caller-chosen intent whose slot data is already a JSON string: the constructor stores
 * the Action, the string and the callback, and onResponse builds the "intent" parameter with
 * CommonParamsUtil.getIntentString and adds it. It then gives the request and callback to the
 * shared AsyncRequestExecutor. Pre-send errors reach the same callback through onFailed.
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
 * 功能说明：以JSON字符串参数发送指定意图
 * </pre>
 */
public class InvokeIntentStringRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final Action action;
    /**
     * Kept as raw text; nothing in this class parses or checks it, and null is stored as is.
     */
    public final String stringJson;
    public final JsonCallback callback;

    /**
     * Instantiates a new Orion request call back.
     */
    public InvokeIntentStringRequestCallback(OrionClient orionClient, Action action, String stringJson, JsonCallback callback) {
        this.orionClient = orionClient;
        this.action = action;
        this.stringJson = stringJson;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The JSON string goes through getIntentString without being parsed here, so a malformed
        // string is only caught downstream.
        stringRequest.add("intent", CommonParamsUtil.getIntentString(action, stringJson));
        // Channel 0 uses the request passed in.
        AsyncRequestExecutor.INSTANCE.execute(0, stringRequest, callback);
    }
}
