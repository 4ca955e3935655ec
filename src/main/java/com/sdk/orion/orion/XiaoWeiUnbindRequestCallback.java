/*
 * Unbinds the XiaoWei account. It needs no token data: onResponse sends the GET_XIAOWEI_ACCOUNT
 * intent with an UnbindXiaoWeiAccount slot that carries only the unbind option's name. The request
 * runs on AsyncRequestExecutor channel 0 and reports through the XiaoWeiJsonCallback.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.XiaoWeiJsonCallback;
import com.sdk.orion.utils.IntentActions;
import com.sdk.orion.utils.ParamsUtils.CommonParamsUtil;
import com.sdk.orion.utils.ParamsUtils.Slots;
import com.sdk.orion.utils.ParamsUtils.XiaoWeiBindOpt;

/**
 * Callback for unbinding a XiaoWei account. It uses the same account intent as binding, with the
 * unbind option.
 */
public class XiaoWeiUnbindRequestCallback extends OrionRequestCallBack {
    public final OrionClient client;
    public final XiaoWeiJsonCallback callback;

    public XiaoWeiUnbindRequestCallback(OrionClient orionAiClient, XiaoWeiJsonCallback xiaoWeiJsonCallback) {
        this.client = orionAiClient;
        this.callback = xiaoWeiJsonCallback;
    }

    /**
     * The failure is forwarded unchanged; no local account or speaker data is cleared here.
     */
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        this.callback.onFailed(errorCode, errorMessage);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Same intent as binding, told apart only by the unbind option name in the slot. Renaming
        // that constant changes the request.
        request.add("intent", CommonParamsUtil.getIntent(IntentActions.GET_XIAOWEI_ACCOUNT, new Slots.UnbindXiaoWeiAccount(XiaoWeiBindOpt.unbind.name())));
        // Both failures and the final result go to the same XiaoWeiJsonCallback.
        AsyncRequestExecutor.INSTANCE.execute(0, request, this.callback);
    }
}
