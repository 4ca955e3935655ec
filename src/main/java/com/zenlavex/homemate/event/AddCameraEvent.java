/*
 * Result event for adding a camera. It pairs the base command, serial and result with the added
 * Device and its CameraInfo, both set once in the constructor and read through getters.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;

/**
 * 添加wifi摄像头
 */
public class AddCameraEvent extends BaseEvent {
    public Device device;
    public CameraInfo cameraInfo;

    public AddCameraEvent(int cmd, long serial, int result, Device device, CameraInfo cameraInfo) {
        super(cmd, serial, result);
        this.device = device;
        this.cameraInfo = cameraInfo;
    }

    public CameraInfo getCameraInfo() {
        return cameraInfo;
    }

    public Device getDevice() {
        return device;
    }
}
