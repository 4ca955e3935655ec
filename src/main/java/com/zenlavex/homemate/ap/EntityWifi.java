/*
 * Serializable record of one Wi-Fi network: encryption and auth strings, the SSID and the signal
 * strength as rssi, each a public field with a matching getter and setter.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

public class EntityWifi implements Serializable {
    public String enc;
    public String auth;
    public String ssid;
    public int rssi;

    public String getEnc() {
        return enc;
    }

    public void setEnc(String enc) {
        this.enc = enc;
    }

    public String getAuth() {
        return auth;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }
}
