/*
 * Enum singleton: the first use of INSTANCE builds one RequestQueue and starts it, and every later
 * execute call shares that queue. Cancelling by sign or all at once is passed straight to the same
 * queue.
 */
package com.h.o;

import com.sdk.orion.bean.RequestBean;

/**
 * Sends requests on the shared RequestQueue's worker threads; the listener hears back on the main
 * thread. what picks how Messenger hands the answer over (0 speech service, 1 user centre, 2 sign).
 */
public enum AsyncRequestExecutor {

    INSTANCE;

    private final RequestQueue mRequestQueue;

    AsyncRequestExecutor() {
        mRequestQueue = new RequestQueue(3);
        mRequestQueue.start();
    }

    public <T> void execute(int what, Request<?> request, OnResponseListener<T> listener) {
        if (listener != null) {
            // onRequest runs synchronously on the caller's thread before the request is queued,
            // with the full URL (query included for bodyless methods) and the parameter map.
            listener.onRequest(new RequestBean(request.url(), request.getParamKeyValues()));
        }
        // The unchecked cast ties the request's result type to the listener's type; a mismatch is
        // not caught here.
        mRequestQueue.add(what, (Request<T>) request, listener);
    }

    public void cancelBySign(Object sign) {
        mRequestQueue.cancelBySign(sign);
    }

    public void cancelAll() {
        mRequestQueue.cancelAll();
    }
}
