/*
 * Requests XiaoWei VIP information. The constructor stores only the client and the
 * XiaoWeiJsonCallback. When the base layer calls onResponse with a ready request, a
 * GET_XIAOWEI_VIP_INFO intent is added and the request runs on AsyncRequestExecutor channel 0. If
 * the base step fails, onFailed passes the code and message on untouched.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;

/**
 * Callback that adds the XiaoWei VIP info intent with an empty slot object and sends the request.
 */
public class XiaoWeiVipInfoRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final XiaoWeiJsonCallback callback;

    public XiaoWeiVipInfoRequestCallback(OrionClient orionAiClient, XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        this.client = orionAiClient;
        this.callback = xiaoWeiJsonCallback;
    }

    /**
     * No local state is cleared on failure.
     */
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // A fresh slot object is built on every response, so nothing is shared between calls.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_VIP_INFO, new Slots.XiaoWeiVipInfo()));
        // Both failures and the final result go to the same XiaoWeiJsonCallback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
