/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.device.entity;

public class LanDevice {
    public String deviceId;
    public String ip;

    public LanDevice(String deviceId, String ip) {
        this.deviceId = deviceId;
        this.ip = ip;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
