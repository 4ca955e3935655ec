package com.branoro.iot.sdk.event;

/**
 * Called from a background pool thread, so UI work must be posted to the main thread.
 */
public interface MSmartEventListener {

    /**
     * SDK事件回调
     *
     * @param event SDK事件
     */
    void onSDKEventNotify(MSmartEvent event);
}
