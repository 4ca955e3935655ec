/*
 * Callbacks for an upload's start, progress, finish, error and cancellation, each receiving an int
 * what.
 */
package com.h.r;

public interface OnUploadListener {

    void onStart(int what);

    void onProgress(int what, int progress);

    void onFinish(int what);

    void onError(int what, Exception exception);

    void onCancel(int what);

}
