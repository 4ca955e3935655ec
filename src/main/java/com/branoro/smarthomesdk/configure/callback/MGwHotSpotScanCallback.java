/*
 * Scan callback with start, per-result onNext, completion and error events, where T is the result
 * type.
 */
package com.branoro.smarthomesdk.configure.callback;

import com.branoro.smarthomesdk.configure.MSmartErrorMessage;

public interface MGwHotSpotScanCallback<T> {
    void onStart();

    void onNext(T result);

    void onComplete();

    void onError(MSmartErrorMessage errorMessage);
}
