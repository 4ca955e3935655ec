/*
 * Carries a list of DeviceQueryUnbind records from a query, with command, serial and status.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.DeviceQueryUnbind;

import java.util.ArrayList;

public class DeviceQueryUnbindEvent extends BaseEvent {

    public ArrayList<DeviceQueryUnbind> deviceQueryUnbinds;

    public DeviceQueryUnbindEvent(ArrayList<DeviceQueryUnbind> deviceUnbindList, int command, long serial, int status) {
        super(command, serial, status);
        this.deviceQueryUnbinds = deviceUnbindList;
    }

    /**
     * Returns the deviceQueryUnbinds field under a different name; it is the same list handed to
     * the constructor.
     */
    public ArrayList<DeviceQueryUnbind> getDeviceUnbindList() {
        return deviceQueryUnbinds;
    }
}
