/*
 * Carries the id of a deleted device along with the uid, serial and result kept by BaseEvent.
 * DeviceDeletedReport reads the uid, serial and deviceId from it to acknowledge the report.
 */
package com.zenlavex.homemate.model.device;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 设备被删除。设备被删除。网关--〉app
 */

public class DeviceDeletedReportEvent extends BaseEvent {
    public String deviceId;

    public DeviceDeletedReportEvent(String uid, String deviceId, long serial, int result) {
        super(uid, serial, result);
        this.deviceId = deviceId;
    }
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String toString() {
        return "DeviceDeletedReportEvent{" +
                "deviceId='" + deviceId + '\'' +
                "} " + super.toString();
    }
}
