/*
 * A callback that receives each MSmartEvent through onSDKEventNotify.
 */
package com.branoro.smarthomesdk.configure.event;

/**
 * 设备事件监听器
 */

public interface MSmartEventListener {

    void onSDKEventNotify(MSmartEvent event);
}
