/*
 * Calls a smart-home endpoint with a signed JSON body. onResponse builds a fresh request from the
 * smart-home base URL plus interfaceUrl and serialises param with Gson. It signs that data
 * together with the common arguments, adds the data, appid, params and sign fields, and executes
 * on channel 1 so the ContentCallBack receives the result.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.h.s.Config;
import com.h.s.ServiceApiInvokeTool;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

import com.google.gson.Gson;

/**
 * Callback that calls a smart-home endpoint with signed data using the default request method;
 * failures go straight to the content callback.
 */
public class SmartHomeGetRequestCallback extends OrionRequestCallBack {
    public final ContentCallBack callback;
    /**
     * Concatenated to the base URL as is, so any separator between the two must come from one of
     * the strings.
     */
    public final String interfaceUrl;
    public final Object param;
    public final OrionClient orionClient;

    public SmartHomeGetRequestCallback(OrionClient orionClient, String interfaceUrl, Object param, ContentCallBack callback) {
        this.orionClient = orionClient;
        this.interfaceUrl = interfaceUrl;
        this.param = param;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The incoming request is replaced, so whatever it held is not sent; the endpoint receives
        // only the fields added below.
        request = new StringRequest(Urls.getSmartHomeUrl() + this.interfaceUrl);
        // A null param is sent as "{}" so a data field is always present.
        String data = this.param == null ? "{}" : new Gson().toJson(this.param);
        String commentArguments = ServiceApiInvokeTool.getCommentArguments();
        // The sign covers both the data and the common arguments, so both must be sent exactly as
        // signed.
        String sign = ServiceApiInvokeTool.getSign(data, commentArguments);
        request.add("data", data).add("appid", Config.getInstance().getApp_id()).add("params", commentArguments).add("sign", sign);
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
