/*
 * Fetches XiaoWei payment information. Once the base layer provides a ready request, onResponse
 * attaches a GET_XIAOWEI_PAY_INFO intent with an empty slot and runs it on AsyncRequestExecutor
 * channel 0. The JsonCallback then receives the result, while an earlier failure reaches it
 * through onFailed.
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
 * Callback that adds the XiaoWei pay info intent and sends the request. It takes a plain
 * JsonCallback, not a XiaoWei one.
 */
public class XiaoWeiPayInfoRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final JsonCallback callback;

    public XiaoWeiPayInfoRequestCallback(OrionClient orionAiClient, JsonCallback jsonCallback) {
        this.client = orionAiClient;
        this.callback = jsonCallback;
    }

    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot takes no arguments here.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_PAY_INFO, new Slots.XiaoWeiPayInfo()));
        // The JsonCallback is handed to the executor, so it is told whether the send succeeded or
        // failed.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
