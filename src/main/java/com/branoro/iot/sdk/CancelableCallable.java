/*
 * A Callable that can also be asked to stop early through cancel().
 */
package com.branoro.iot.sdk;

import java.util.concurrent.Callable;

/**
 * 可取消的回调接口
 */
public interface CancelableCallable<V> extends Callable<V> {
    void cancel();
}
