/*
 * Carries one LAN transport's result to its caller. The running task reports completion, progress
 * or cancellation through the callOn methods, which forward each report to whichever callback is
 * set at that moment. cancel stops the task through AsyncTask.
 */
package com.branoro.smarthomesdk.configure.Transport;

import android.os.AsyncTask;
import android.os.Bundle;

/**
 * Handle of one LAN transport to a device: its background task, the callback, and the response
 * once it has come.
 */
public class TransportSession<T> {

    public volatile AsyncTask<?, ?, ?> mAsyncTask;
    public volatile TransportCallback<T> mCallback;
    public volatile TransportResponse<T> mResponse;

    public void setAsyncTask(AsyncTask<?, ?, ?> asyncTask) {
        mAsyncTask = asyncTask;
    }

    public void setCallback(TransportCallback<T> callback) {
        mCallback = callback;
    }

    public TransportResponse<T> getResponse() {
        return mResponse;
    }

    public void callOnRequestComplete(TransportResponse<T> response) {
        // The response is stored before the callback check, so getResponse returns it even when no
        // callback was ever set.
        mResponse = response;
        // The volatile field is read once, so the null check and the call use the same callback
        // even if setCallback runs meanwhile.
        TransportCallback<T> callback = mCallback;
        if (callback == null) {
            return;
        }
        if (response.isSuccess()) {
            callback.onResponseSuccess(response);
        } else {
            callback.onResponseFailure(response.getCode(), response.getMessage(), null);
        }
    }

    public void callOnProgressUpdate(Bundle progress) {
        TransportCallback<T> callback = mCallback;
        if (callback != null) {
            callback.onProgressUpdate(progress);
        }
    }

    /**
     * Reports cancellation as a failure with ERROR_CODE_INTERRUPTED and leaves mResponse as it
     * was.
     */
    public void callOnCancelled() {
        TransportCallback<T> callback = mCallback;
        if (callback != null) {
            callback.onResponseFailure(TransportResponse.ERROR_CODE_INTERRUPTED, "Cancelled", null);
        }
    }

    public void cancel() {
        AsyncTask<?, ?, ?> task = mAsyncTask;
        if (task != null) {
            // Passing true lets AsyncTask interrupt a running worker thread; before setAsyncTask
            // this does nothing.
            task.cancel(true);
        }
    }
}
