/*
 * Result of a power query: cmd, serial, uid and result go to BaseEvent, and the queried deviceId
 * and DevicePower readings are kept here. The readings are null in error events built by
 * QueryPower.onAsyncException. toString shows the readings but not deviceId.
 */
package com.zenlavex.homemate.model.power;

import com.zenlavex.homemate.event.BaseEvent;

public class QueryPowerEvent extends BaseEvent {
    public DevicePower devicePower;
    public String deviceId;

    public DevicePower getDevicePower() {
        return devicePower;
    }

    public void setDevicePower(DevicePower devicePower) {
        this.devicePower = devicePower;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /**
     * Argument order is cmd, serial, uid, deviceId, result, devicePower, and on failure result
     * holds the error code.
     */
    public QueryPowerEvent(int cmd, long serial, String uid, String deviceId, int result, DevicePower devicePower) {
        super(cmd, serial, uid, result);
        this.devicePower = devicePower;
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        return "QueryPowerEvent{" +
                "devicePower=" + devicePower +
                "} " + super.toString();
    }
}
