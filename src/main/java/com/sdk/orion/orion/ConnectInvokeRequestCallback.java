/*
 * Calls a connect-service endpoint with a signed body and reports to a VoidCallBack. onResponse
 * builds a fresh StringRequest to Urls.getConnectUrl() plus interfaceUrl and turns param into JSON
 * with Gson. It then fetches common params and a matching sign from ServiceApiInvokeTool and adds
 * data, appid, params and sign. The request is queued on AsyncRequestExecutor with mode 1 and the
 * VoidCallBack, the same object onFailed forwards to.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.h.s.Config;
import com.h.s.ServiceApiInvokeTool;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.callback.VoidCallBack;
import com.sdk.orion.utils.Urls;

import com.google.gson.Gson;

/**
 * Callback that ignores the request it is given and sends a fresh signed request to the connect
 * URL plus interfaceUrl, with the result going to a VoidCallBack.
 */
public class ConnectInvokeRequestCallback extends OrionRequestCallBack {

    public final OrionClient orionClient;

    public final VoidCallBack callback;

    public final String interfaceUrl;

    public final Object param;

    /**
     * The body built here is identical to the JSON variant; only the callback type differs.
     * interfaceUrl is joined to the connect URL by plain concatenation, and param may be null or
     * any object Gson can serialize.
     */
    public ConnectInvokeRequestCallback(OrionClient orionClient, String interfaceUrl, Object param, VoidCallBack callback) {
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
        // A null param is sent as the empty JSON object "{}", so the data field and its signature
        // always have a value.
        String data = this.param == null ? "{}" : new Gson().toJson(this.param);
        String params = ServiceApiInvokeTool.getCommentArguments();
        // The sign covers exactly this data and params pair, so neither may change after this line
        // without signing again.
        String sign = ServiceApiInvokeTool.getSign(data, params);
        connectRequest.add("data", data).add("appid", Config.getInstance().getApp_id()).add("params", params).add("sign", sign);
        // Executor mode 1 is used here, unlike the intent callbacks, which pass 0.
        AsyncRequestExecutor.INSTANCE.execute(1, connectRequest, this.callback);
    }
}
