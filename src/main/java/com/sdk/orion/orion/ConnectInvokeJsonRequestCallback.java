/*
 * Calls a connect-service endpoint with a signed body. onResponse builds a new StringRequest to
 * Urls.getConnectUrl() plus interfaceUrl and serializes param to JSON with Gson. It then gets
 * common params and a sign from ServiceApiInvokeTool and adds data, appid, params and sign. The
 * request goes to AsyncRequestExecutor with mode 1 and the JsonCallback, which also receives
 * failures passed to onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.h.s.Config;
import com.h.s.ServiceApiInvokeTool;
import com.sdk.orion.callback.JsonCallback;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

import com.google.gson.Gson;

/**
 * Callback that ignores the request it is given and sends a fresh signed request to the connect
 * URL plus interfaceUrl, with the result going to a JsonCallback.
 */
public class ConnectInvokeJsonRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final JsonCallback callback;

    public final String interfaceUrl;

    public final Object param;

    /**
     * interfaceUrl is appended to the connect URL by plain string concatenation, so it must carry
     * its own leading separator if one is needed. param can be null or any object Gson can
     * serialize.
     */
    public ConnectInvokeJsonRequestCallback(OrionClient orionClient, String interfaceUrl, Object param, JsonCallback callback) {
        this.orionClient = orionClient;
        this.interfaceUrl = interfaceUrl;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String msg) {
        this.callback.onFailed(code, msg);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Sends a new signed request to the connect URL; the passed-in request is not used
        StringRequest connectRequest = new StringRequest(Urls.getConnectUrl() + this.interfaceUrl);
        // A null param is sent as "{}", so the data field and its signature are never empty.
        String data = this.param == null ? "{}" : new Gson().toJson(this.param);
        String params = ServiceApiInvokeTool.getCommentArguments();
        // The sign is computed over this exact data and params pair, so both must be added
        // unchanged below.
        String sign = ServiceApiInvokeTool.getSign(data, params);
        connectRequest.add("data", data).add("appid", Config.getInstance().getApp_id()).add("params", params).add("sign", sign);
        // Executor mode 1 is used here; the intent callbacks pass 0.
        AsyncRequestExecutor.INSTANCE.execute(1, connectRequest, this.callback);
    }
}
