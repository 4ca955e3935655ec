/*
 * Holds a user name and password pair set at construction and exposed through getters.
 */
package com.branoro.iot.sdk;

public class DeviceInfo {

    public String user;
    public String password;

    public DeviceInfo(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getPassword() {
        return password;
    }

    public String getUser() {
        return user;
    }
}
