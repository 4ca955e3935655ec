/*
 * Receives the response of a HttpHelper request that ran on a worker, failures included.
 */
package com.branoro.smarthomesdk.configure.network.http;

/**
 * Called on the main thread when an asynchronous cloud request has its response.
 */
public abstract class HttpCallback<T> {

    public abstract void onResponse(HttpResponse<T> response);
}
