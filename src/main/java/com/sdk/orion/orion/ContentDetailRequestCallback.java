/*
 * Fetches detail for one content item. onResponse discards the request it receives, builds a new
 * StringRequest to the content URL plus /detail carrying content_id, and queues it on
 * AsyncRequestExecutor with mode 1. The ContentCallBack gets both that result and any failure
 * forwarded by onFailed.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

/**
 * Callback that fetches one content item's detail by id; failures go straight to the content
 * callback.
 */
public class ContentDetailRequestCallback extends OrionRequestCallBack {
    public final int contentId;
    public final ContentCallBack callback;
    public final OrionClient orionClient;

    /**
     * contentId is fixed here, so each onResponse call asks for the same item.
     */
    public ContentDetailRequestCallback(OrionClient orionClient, int contentId, ContentCallBack callback) {
        this.orionClient = orionClient;
        this.contentId = contentId;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Built fresh, so only content_id reaches the server.
        request = new StringRequest(Urls.getContentUrl() + "/detail");
        request.add("content_id", this.contentId);
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
