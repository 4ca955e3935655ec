/*
 * Wi-Fi device settings whose setters return this, so password and SSID can be chained; deviceName
 * has no setter and is set only through the field.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.config.DeviceConfigParams;

public class WifiConfigParams extends DeviceConfigParams {

    public String deviceSSID;

    public String deviceName;

    public String password;

    public WifiConfigParams setPassword(String password) {
        this.password = password;
        return this;
    }

    public WifiConfigParams setDeviceSSID(String deviceSSID){
        this.deviceSSID = deviceSSID;
        return this;
    }
}
