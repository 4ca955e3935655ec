/*
 * Sends the authorization request. onResponse ignores the request it is given and builds a new
 * StringRequest on the authorize URL, filled from one AuthorizeParamsBean taken from ParamsUtil.
 * The fields are the response type, client id, access token, scope, the fixed format json and the
 * timestamp, followed by a sign made by createSign over getAuthorizeSign of that bean. The request
 * goes to the executor on channel 1, and both outcomes reach the AuthorizeCallBack.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.bean.AuthorizeParamsBean;
import com.sdk.orion.callback.AuthorizeCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.ParamsUtils.ParamsUtil;
import com.sdk.orion.utils.SignUtil;
import com.sdk.orion.utils.Urls;

/**
 * Description:
 * <pre>
 * 功能说明：授权
 * </pre>
 */
public class AuthorizeRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    public final AuthorizeCallBack callback;

    public AuthorizeRequestCallback(OrionClient orionClient, AuthorizeCallBack callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int errorCode, String errorMsg) {
        // Failures are passed on unchanged.
        callback.onFailed(errorCode, errorMsg);
    }

    @Override
    public void onResponse(StringRequest stringRequest) {
        // The request passed in is replaced by a new one for the authorize URL.
        stringRequest = new StringRequest(Urls.getAuthorize());
        // The bean is taken anew on each onResponse call, so a repeated send reads the params
        // again.
        AuthorizeParamsBean paramsBean = ParamsUtil.getAuthorizeParams();
        // The sign is computed from the same paramsBean whose values are sent, so the timestamp
        // and token match the signature.
        stringRequest.add("response_type", paramsBean.getResponse_type())
                .add("client_id", paramsBean.getClient_id())
                .add("access_token", paramsBean.getAccess_token())
                .add("scope", paramsBean.getScope())
                .add("format", "json")
                .add("timestamp", paramsBean.getTimestamp())
                .add("sign", SignUtil.createSign(SignUtil.getAuthorizeSign(paramsBean)));
        // Channel 1 is used, like the other requests built on a new StringRequest.
        AsyncRequestExecutor.INSTANCE.execute(1, stringRequest, callback);
    }
}
