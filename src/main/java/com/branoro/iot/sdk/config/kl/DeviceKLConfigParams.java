/*
 * Carries the device SSID, router SSID, BSSID, password and security parameters for a
 * configuration run, plus a random code kept both as an int array and as a string. Every setter
 * returns this, so calls can be chained. Only setRandomCodeArray derives a second field, and it
 * hands that conversion to the DeviceRandomCodeManager singleton.
 */
package com.branoro.iot.sdk.config.kl;

import com.branoro.iot.sdk.config.DeviceConfigParams;
import com.branoro.iot.sdk.config.DeviceRandomCodeManager;

public class DeviceKLConfigParams extends DeviceConfigParams {
    public String deviceSSID;
    public String routerSSID;
    public String routerBSSID;
    public String routerPassword;
    public String routerSecurityParams;
    public int[] randomCodeArray;
    public String randomCodeStr;

    public DeviceKLConfigParams setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterSSID(String routerSSID) {
        this.routerSSID = routerSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterBSSID(String routerBSSID) {
        this.routerBSSID = routerBSSID;
        return this;
    }

    public DeviceKLConfigParams setRouterPassword(String routerPassword) {
        this.routerPassword = routerPassword;
        return this;
    }

    public DeviceKLConfigParams setRouterSecurityParams(String routerSecurityParams) {
        this.routerSecurityParams = routerSecurityParams;
        return this;
    }

    /**
     * randomCodeStr is recomputed on every call, including for a null array, so its value then
     * depends on what convertRandomArrayToString returns for null.
     */
    public DeviceKLConfigParams setRandomCodeArray(int[] randomCodeArray) {
        this.randomCodeArray = randomCodeArray;
        this.randomCodeStr = DeviceRandomCodeManager.getInstance().convertRandomArrayToString(this.randomCodeArray);
        return this;
    }

    /**
     * Writing only the string leaves randomCodeArray as it was, whereas setRandomCodeArray sets
     * both together.
     */
    @Deprecated
    public DeviceKLConfigParams setRandomCodeStr(String randomCodeStr) {
        this.randomCodeStr = randomCodeStr;
        return this;
    }

    /**
     * Neither random code field appears in the output.
     */
    @Override
    public String toString() {
        return "DeviceKLConfigParams{" +
                "deviceSSID=" + deviceSSID +
                ",routerSSID=" + routerSSID +
                ",routerBSSID=" + routerBSSID +
                ",routerPassword=" + routerPassword +
                ",routerSecurityParams=" + routerSecurityParams +
                "}";
    }
}
