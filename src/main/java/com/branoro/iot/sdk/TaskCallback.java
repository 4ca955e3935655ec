/*
 * Task callback: onComplete receives the result, onError receives the failure.
 */
package com.branoro.iot.sdk;

public interface TaskCallback<V> {

    //入参V为服务端回调结果或参数构造
    void onComplete(V result);

    //    任务失败回调
    void onError(Throwable e);
}
