/*
 * Builds the scan-request payload laid out in the class comment from a device type and an optional
 * SSID.
 */
package com.branoro.smarthomesdk.configure.local.request;

/**
 * 扫描设备请求
 * [设备类型(1 byte), 设备SSID长度(1 byte), 设备SSID]
 */
public class DeviceScanRequest {
    /**
     * Defaults to -1, which goes out as the byte 0xFF when no type is set.
     */
    public byte deviceType = -1;
    public String deviceSSID;

    public DeviceScanRequest() {

    }

    public DeviceScanRequest(byte deviceType, String deviceSSID) {
        this.deviceType = deviceType;
        this.deviceSSID = deviceSSID;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    /**
     * A null or blank SSID gives the two bytes [type, 0]. Otherwise the SSID is encoded untrimmed
     * in the default charset, so "AP1" gives [type, 3, 'A', 'P', '1'].
     */
    public byte[] toBytes(){
        byte[] contentData = null;
        if(null != deviceSSID && deviceSSID.trim().length() > 0) {
            contentData = new byte[2 + deviceSSID.getBytes().length];
            contentData[0] = deviceType;
            contentData[1] = (byte) deviceSSID.getBytes().length;
            System.arraycopy(deviceSSID.getBytes(), 0, contentData, 2, deviceSSID.getBytes().length);
        } else {
            contentData = new byte[]{deviceType, 0};
        }

        return contentData;
    }

}
