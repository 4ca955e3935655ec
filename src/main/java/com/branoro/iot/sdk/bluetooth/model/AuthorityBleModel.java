/*
 * Plain data holder that adds deviceId, deviceSsid, sn and an int code to the fields inherited
 * from BaseBleModel, each exposed through a getter and setter pair.
 */
package com.branoro.iot.sdk.bluetooth.model;

public class AuthorityBleModel extends BaseBleModel  {
    public String deviceId;
    public String deviceSsid;
    public String sn;//非二进制的sn
    /**
     * Reads 0 until setCode runs; no setter here validates its argument.
     */
    public int code;

    public int getCode() {
        return code;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSsid() {
        return deviceSsid;
    }

    public String getSn() {
        return sn;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSsid(String deviceSsid) {
        this.deviceSsid = deviceSsid;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

}
