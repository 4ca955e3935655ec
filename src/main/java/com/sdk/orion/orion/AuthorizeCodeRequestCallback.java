/*
 * Sends an authorization request. onResponse drops the request it is handed and builds a new
 * StringRequest for the authorize URL. It reads one AuthorizeParamsBean from ParamsUtil and adds
 * the response type, client id, access token, scope, json format and timestamp from that bean. It
 * then adds a sign computed over the same bean and sends the request on channel 1 to the
 * AuthorizeCallBack, which also receives failures from onFailed.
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
 * Unlike the intent-based closures, this builds its own authorize request and sends it through
 * executor mode 1 instead of 0.
 */
public class AuthorizeCodeRequestCallback extends OrionRequestCallBack {
    public final OrionClient orionClient;
    /**
     * One callback serves both onFailed and the executor's result.
     */
    public final AuthorizeCallBack callback;

    public AuthorizeCodeRequestCallback(OrionClient orionClient, AuthorizeCallBack authorizeCallBack) {
        this.orionClient = orionClient;
        this.callback = authorizeCallBack;
    }

    @Override
    public void onFailed(int code, String message) {
        this.callback.onFailed(code, message);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The incoming request is replaced by a fresh one aimed at the authorize URL
        request = new StringRequest(Urls.getAuthorize());
        // All fields, including the timestamp, come from one bean snapshot, so the signature and
        // the values sent stay consistent.
        AuthorizeParamsBean authorizeParamsBean = ParamsUtil.getAuthorizeParams();
        // The sign is added last in the chain and is computed from the same bean as the fields
        // before it.
        request.add("response_type", authorizeParamsBean.getResponse_type()).add("client_id", authorizeParamsBean.getClient_id()).add("access_token", authorizeParamsBean.getAccess_token()).add("scope", authorizeParamsBean.getScope()).add("format", "json").add("timestamp", authorizeParamsBean.getTimestamp()).add("sign", SignUtil.createSign(SignUtil.getAuthorizeSign(authorizeParamsBean)));
        // Mode 1 differs from the 0 used by every other closure here.
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
