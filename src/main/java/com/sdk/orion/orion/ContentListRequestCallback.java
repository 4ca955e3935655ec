/*
 * Lists content for one module. onResponse discards the request it is given, builds a new
 * StringRequest to the content URL plus /list with module_id, and queues it on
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
 * Callback that lists content for one module from the content service; failures go straight to the
 * content callback.
 */
public class ContentListRequestCallback extends OrionRequestCallBack {
    public final ContentCallBack callback;
    public final int moduleId;
    public final OrionClient orionClient;

    /**
     * moduleId is sent as given; no range check is made here.
     */
    public ContentListRequestCallback(OrionClient orionClient, int moduleId, ContentCallBack callback) {
        this.orionClient = orionClient;
        this.moduleId = moduleId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Built fresh, so only module_id reaches the server.
        request = new StringRequest(Urls.getContentUrl() + "/list");
        request.add("module_id", this.moduleId);
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
