/*
 * Lets a caller extend this and override only the callbacks it needs; every callback here is an
 * empty method. Because onFailed and onFailedForLog do nothing, a subclass that skips them drops
 * failures silently.
 */
package com.h.o;

import com.sdk.orion.bean.RequestBean;

/**
 * An OnResponseListener whose callbacks do nothing until a subclass overrides them.
 */
public abstract class SimpleResponseListener<T> implements OnResponseListener<T> {

    @Override
    public void onStart(int what) {
    }

    @Override
    public void onStartForLog(int what, LogData logData) {
    }

    @Override
    public void onSucceed(T t) {
    }

    @Override
    public void onSucceedForLog(T t, LogData logData) {
    }

    @Override
    public void onFailed(int code, String message) {
    }

    @Override
    public void onFailedForLog(int code, String message, LogData logData) {
    }

    @Override
    public void onFinish(int what) {
    }

    @Override
    public void onFinishForLog(int what, LogData logData) {
    }

    /**
     * AsyncRequestExecutor.execute calls this on the caller's thread before the request is queued.
     */
    @Override
    public void onRequest(RequestBean requestBean) {
    }
}
