/*
 * Error callback extended with a completion signal that carries a typed result.
 */
package com.branoro.smarthomesdk.configure.callback;

public interface MSmartDataCallback<T> extends MSmartErrorCallback {
    void onComplete(T result);
}
