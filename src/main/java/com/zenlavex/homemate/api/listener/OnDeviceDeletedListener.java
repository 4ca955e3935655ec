/*
 * Called with the device's serial and uid when the server deletes that device.
 */
package com.zenlavex.homemate.api.listener;

/**
 * 使用此接口监听设备在服务器上被删除
 */

public interface OnDeviceDeletedListener {
    void onDeviceDeleted(String serial, String uid);
}
