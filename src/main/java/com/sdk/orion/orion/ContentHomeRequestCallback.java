/*
 * Fetches the content home page. onResponse replaces the request it is given with a StringRequest
 * to the content URL plus /home, adds no parameters and queues it on AsyncRequestExecutor with
 * mode 1. The ContentCallBack receives that result and any failure passed to onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

/**
 * Callback that fetches the content home page; failures go straight to the content callback.
 */
public class ContentHomeRequestCallback extends OrionRequestCallBack {
    public final ContentCallBack callback;
    public final OrionClient orionClient;

    /**
     * Nothing but the client and callback is stored, as the home request takes no input.
     */
    public ContentHomeRequestCallback(OrionClient orionClient, ContentCallBack callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The incoming request is replaced, so none of its parameters are sent.
        request = new StringRequest(Urls.getContentUrl() + "/home");
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
