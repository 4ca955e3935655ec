package com.branoro.smarthomesdk.configure.security.secsmarts.keymanager;

/**
 * The router's SSID and password: a device that holds no cloud token agrees its keys from them.
 */
public class SstWifiInfo {
    public String mSsid;
    public String mPassword;

    public SstWifiInfo(String ssid, String password) {
        mSsid = ssid;
        mPassword = password;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getPassword() {
        return mPassword;
    }
}
