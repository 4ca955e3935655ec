/*
 * Download listener for a result of type T: onProgress gives the state and byte counts, then
 * onSuccess delivers the result or onError the failure.
 */
package com.branoro.smart.rxretrofit.download;

/**
 * What a download tells its caller: progress on the main thread, then success or error.
 */
public interface DownloadCallback<T> {
    void onProgress(DownloadState state, long currentSize, long totalSize, float progress);

    void onError(Throwable e);

    void onSuccess(T object);
}
