/*
 * Notified when a new device or a new camera appears, each through its own method.
 */
package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.CameraInfo;
import com.zenlavex.homemate.bo.Device;

public interface OnNewDeviceListener {
    void onNewDevice(Device device);

    void onNewCamera(CameraInfo cameraInfo);
}
