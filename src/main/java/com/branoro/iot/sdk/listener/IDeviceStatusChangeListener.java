package com.branoro.iot.sdk.listener;

import com.branoro.iot.sdk.entity.MideaDevice;

/**
 * Device online and offline callback interface.
 */
public interface IDeviceStatusChangeListener {

    /**
     * Called when the status of online and offline changes.
     * @param mideaDevice the device
     */
    void onStatusChange(MideaDevice mideaDevice);
}
