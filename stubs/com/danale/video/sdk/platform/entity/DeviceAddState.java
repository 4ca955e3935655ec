/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.platform.entity;

import com.danale.video.sdk.platform.constant.AddType;

public class DeviceAddState {
    public String deviceId;
    public AddType addType;

    public DeviceAddState(String deviceId, AddType addType) {
        this.deviceId = deviceId;
        this.addType = addType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public AddType getAddType() {
        return addType;
    }
}
