/*
 * Filled by HttpHelper at once for synchronous requests, and from the worker for asynchronous
 * ones.
 */
package com.branoro.smarthomesdk.configure.network.http;

import java.util.concurrent.Future;

/**
 * Handle of one cloud request: its response once done, and cancel.
 */
public class HttpSession<T> {

    public volatile HttpResponse<T> mResponse;
    public volatile Future<?> mFuture;

    public HttpResponse<T> getResponse() {
        return mResponse;
    }

    public void setResponse(HttpResponse<T> response) {
        mResponse = response;
    }

    /**
     * Also true for error responses; a cancelled request that never ran stays not done.
     */
    public boolean isDone() {
        return mResponse != null;
    }

    public void cancel() {
        Future<?> future = mFuture;
        if (future != null) {
            future.cancel(true);
        }
    }
}
