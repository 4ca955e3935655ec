/*
 * Pairs a device id with a boolean grant flag for an authority change. The flag's accessors keep
 * the field name, as getIsAuthorized and setIsAuthorized.
 */
package com.zenlavex.homemate.bo.authority;

public class AuthorityChangeDevice {
    public String deviceId;
    public boolean isAuthorized;

    public String getDeviceId() {
        return deviceId;
    }

    public boolean getIsAuthorized() {
        return isAuthorized;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsAuthorized(boolean isAuthorized) {
        this.isAuthorized = isAuthorized;
    }
}
