/*
 * Makes the same signed smart-home call as the GET variant, but builds the request as
 * RequestMethod.POST. onResponse discards the request passed in and targets the smart-home base
 * URL plus interfaceUrl. It serialises param with Gson, signs it with the common arguments,
 * attaches the data, appid, params and sign fields, and sends on executor channel 1 to the
 * ContentCallBack.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.h.r.RequestMethod;
import com.h.s.Config;
import com.h.s.ServiceApiInvokeTool;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

import com.google.gson.Gson;

/**
 * Callback like the smart-home call but sent as a POST; failures go straight to the content
 * callback.
 */
public class SmartHomePostRequestCallback extends OrionRequestCallBack {
    public final ContentCallBack callback;
    public final String interfaceUrl;
    public final Object param;
    public final OrionClient orionClient;

    public SmartHomePostRequestCallback(OrionClient orionClient, String interfaceUrl, Object param, ContentCallBack callback) {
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
        // POST is the only difference from SmartHomeGetRequestCallback; the URL, fields and
        // signing are built the same way.
        request = new StringRequest(Urls.getSmartHomeUrl() + this.interfaceUrl, RequestMethod.POST);
        // A null param is sent as "{}" so a data field is always present.
        String data = this.param == null ? "{}" : new Gson().toJson(this.param);
        String commentArguments = ServiceApiInvokeTool.getCommentArguments();
        // The sign covers the data and common arguments; changing either after this line breaks
        // the match.
        String sign = ServiceApiInvokeTool.getSign(data, commentArguments);
        // The four fields go out under these keys, and appid is read from the Config singleton at
        // send time, not at construction.
        request.add("data", data).add("appid", Config.getInstance().getApp_id()).add("params", commentArguments).add("sign", sign);
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
