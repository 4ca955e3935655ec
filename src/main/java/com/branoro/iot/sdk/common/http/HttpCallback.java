/*
 * Callback for HttpRequest; it runs on whichever thread executed the request.
 */
package com.branoro.iot.sdk.common.http;

/**
 * Called once a request has its response (or its failure, as a response with an error code).
 */
public interface HttpCallback {

    void onRequestComplete(HttpRequest request, HttpResponse response);
}
