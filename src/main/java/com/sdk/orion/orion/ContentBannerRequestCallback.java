/*
 * Fetches content banners. onResponse drops the request it is given, builds a new StringRequest to
 * the content URL plus /banner with fixed os_type and version values, and queues it on
 * AsyncRequestExecutor with mode 1. The ContentCallBack gets that result and any failure forwarded
 * by onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

/**
 * Callback that fetches content banners from the content service; failures go straight to the
 * content callback.
 */
public class ContentBannerRequestCallback extends OrionRequestCallBack {
    public final ContentCallBack callback;
    public final OrionClient orionClient;

    public ContentBannerRequestCallback(OrionClient orionClient, ContentCallBack callback) {
        this.orionClient = orionClient;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // The incoming request is discarded and a new one to the content URL is built.
        request = new StringRequest(Urls.getContentUrl() + "/banner");
        // Both values are literals rather than read from the device, so every call sends the same
        // pair.
        request.add("os_type", "android").add("version", "2.6");
        // Mode 1 is used for these rebuilt content requests, unlike the intent requests.
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
