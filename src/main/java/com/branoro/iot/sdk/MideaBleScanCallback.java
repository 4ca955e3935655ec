/*
 * Callback receiving each scan result in onScan, plus onStop.
 */
package com.branoro.iot.sdk;

/**
 * 蓝牙扫描的回调，用户可以通过回调来拿到满足条件的设备信息。
 */
public interface MideaBleScanCallback<T> {
    void onScan(T t);

    void onStop();
}
