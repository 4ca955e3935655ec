/*
 * Sends upload events to a list of FileUploadStatusCallback listeners: each notify method calls
 * the matching callback method on every listener in the order they were added. The constructor
 * seeds the list with one callback, replaceCallback swaps the whole list for one, and addCallback
 * appends. Duplicates and nulls are not rejected, and a null entry throws NullPointerException
 * when notified.
 */
package com.branoro.smart.rxretrofit.upload;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class FileUploadMonitorListener {
    /**
     * The list is public and unsynchronized. Adding or replacing callbacks from inside a callback
     * during a notify loop can make the for-each loop throw ConcurrentModificationException.
     */
    public List<FileUploadStatusCallback> callbacks;

    public FileUploadMonitorListener(FileUploadStatusCallback callback) {
        callbacks = new ArrayList<>();
        callbacks.add(callback);
    }

    public void replaceCallback(FileUploadStatusCallback callback) {
        callbacks.clear();
        callbacks.add(callback);
    }

    public void addCallback(FileUploadStatusCallback callback) {
        callbacks.add(callback);
    }

    public void notifyUploadStart(Disposable subscription) {
        for (FileUploadStatusCallback callback : callbacks) {
            callback.onFileUploadStart(subscription);
        }
    }

    public void notifyUploadProgress(float progress) {
        for (FileUploadStatusCallback callback : callbacks) {
            callback.onFileUploadProgressChange(progress);
        }
    }

    public void notifyUploadSuccess(String responseBody) {
        for (FileUploadStatusCallback callback : callbacks) {
            callback.onFileUploadSuccess(responseBody);
        }
    }

    public void notifyUploadFailed(Throwable exception) {
        for (FileUploadStatusCallback callback : callbacks) {
            callback.onFileUploadFailed(exception);
        }
    }

    public interface FileUploadStatusCallback {
        void onFileUploadStart(Disposable subscription);

        void onFileUploadProgressChange(float progress);

        void onFileUploadSuccess(String responseBody);

        void onFileUploadFailed(Throwable exception);
    }
}
