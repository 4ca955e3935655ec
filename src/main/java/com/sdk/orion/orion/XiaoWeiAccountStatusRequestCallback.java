/*
 * Queries the status of the XiaoWei account. The constructor only stores the client and the
 * XiaoWeiJsonCallback. onResponse adds a GET_XIAOWEI_ACCOUNT_STATUS intent with an argument-free
 * slot and executes the request on AsyncRequestExecutor channel 0. A failure of the base step goes
 * to the same callback through onFailed.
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
 * Callback that adds the XiaoWei account status intent and sends the request.
 */
public class XiaoWeiAccountStatusRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final XiaoWeiJsonCallback callback;

    public XiaoWeiAccountStatusRequestCallback(OrionClient orionAiClient, XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        this.client = orionAiClient;
        this.callback = xiaoWeiJsonCallback;
    }

    /**
     * Forwards the code and message unchanged; no cached state is cleared.
     */
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The slot has no arguments; the request carries only the intent and the base parameters.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_ACCOUNT_STATUS, new Slots.XiaoWeiAccountStatus()));
        // Both failures and the final result go to the same XiaoWeiJsonCallback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
