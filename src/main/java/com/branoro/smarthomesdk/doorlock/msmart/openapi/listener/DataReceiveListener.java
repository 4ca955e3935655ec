/*
 * Listener that receives the raw bytes arriving from a door lock, paired with the DoorLockDevice
 * that sent them.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.listener;

import com.branoro.smarthomesdk.doorlock.msmart.openapi.bean.DoorLockDevice;

public interface DataReceiveListener {

    void onDataReceived(DoorLockDevice device, byte[] data);
}
