/*
 * Fetches one page of a content item's catalog. onResponse replaces the request it is given with a
 * new StringRequest to the content URL plus /detailCatalog, adds content_id, current_page and
 * page_size, and queues it on AsyncRequestExecutor with mode 1. Failures forwarded by onFailed
 * reach the same ContentCallBack.
 */
package com.sdk.orion.orion;

import com.h.o.AsyncRequestExecutor;
import com.h.o.StringRequest;
import com.sdk.orion.callback.ContentCallBack;
import com.sdk.orion.callback.OrionRequestCallBack;
import com.sdk.orion.utils.Urls;

/**
 * Callback that fetches a paged catalog for one content item; failures go straight to the content
 * callback.
 */
public class ContentDetailCatalogRequestCallback extends OrionRequestCallBack {
    public final int contentId;
    public final int currentPage;
    public final int pageSize;
    public final ContentCallBack callback;
    public final OrionClient orionClient;

    /**
     * The arguments come in id, page, size order and are all ints, so a swapped argument still
     * compiles and asks for the wrong page.
     */
    public ContentDetailCatalogRequestCallback(OrionClient orionClient, int contentId, int currentPage, int pageSize, ContentCallBack callback) {
        this.orionClient = orionClient;
        this.contentId = contentId;
        this.currentPage = currentPage;
        this.pageSize = pageSize;
        this.callback = callback;
    }

    @Override
    public void onFailed(int code, String error) {
        this.callback.onFailed(code, error);
    }

    @Override
    public void onResponse(StringRequest request) {
        // Replaces the incoming request; page values are sent unchecked, so paging rules belong to
        // the server.
        request = new StringRequest(Urls.getContentUrl() + "/detailCatalog");
        request.add("content_id", this.contentId).add("current_page", this.currentPage).add("page_size", this.pageSize);
        AsyncRequestExecutor.INSTANCE.execute(1, request, this.callback);
    }
}
