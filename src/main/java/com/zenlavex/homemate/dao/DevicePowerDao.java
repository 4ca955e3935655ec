/*
 * Exposes a shared instance, and updDevicePower has an empty body, so calling it has no effect.
 */
package com.zenlavex.homemate.dao;

import com.zenlavex.homemate.model.power.DevicePower;

public class DevicePowerDao {
    public static DevicePowerDao ourInstance = new DevicePowerDao();

    public static DevicePowerDao getInstance() {
        return ourInstance;
    }

    public void updDevicePower(DevicePower devicePower) {
    }
}
