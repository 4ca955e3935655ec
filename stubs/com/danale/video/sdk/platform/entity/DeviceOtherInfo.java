/* Stand-in for the Danale camera cloud SDK (com.danale.video, not served): only the members the app calls. */
package com.danale.video.sdk.platform.entity;

public class DeviceOtherInfo {
    public String deviceId;
    public String productCode;

    public DeviceOtherInfo(String deviceId, String productCode) {
        this.deviceId = deviceId;
        this.productCode = productCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getProductCode() {
        return productCode;
    }
}
