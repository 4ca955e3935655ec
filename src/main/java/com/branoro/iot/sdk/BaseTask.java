package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.ThreadCache;

import java.util.concurrent.Future;

/**
 * A background job on the SDK's task pool. It runs either its own {@link #doInBackground()} or a
 * wrapped {@link CancelableCallable}; the result (or the failure) goes to the callback on the
 * worker thread.
 */
public class BaseTask<V> {

    public final CancelableCallable<V> callable;
    public volatile Future<?> future;
    public volatile boolean cancelled;

    public BaseTask() {
        this(null);
    }

    public BaseTask(CancelableCallable<V> callable) {
        this.callable = callable;
    }

    /** The work of a subclass that has no callable. */
    public V doInBackground() throws Exception {
        return null;
    }

    /** Called when the task is cancelled, before its thread is interrupted. */
    public void onCancel() {
    }

    public BaseTask<V> execute(final TaskCallback<V> callback) {
        future = ThreadCache.getTaskThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                try {
                    V result = callable != null ? callable.call() : doInBackground();
                    if (callback != null && !cancelled) {
                        callback.onComplete(result);
                    }
                } catch (Throwable e) {
                    if (callback != null && !cancelled) {
                        callback.onError(e);
                    }
                }
            }
        });
        return this;
    }

    public void cancel() {
        cancelled = true;
        if (callable != null) {
            callable.cancel();
        }
        onCancel();
        Future<?> f = future;
        if (f != null) {
            f.cancel(true);
        }
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
