/*
 * Carries one property report for a device: the base command, serial and result, the device's uid
 * and id, several integer fields, an alarm type, and optional payload, device and status objects.
 * The constructor copies each argument into a public field and getters read them back. Only the
 * payload has a setter, so it can be attached after construction. toString picks its format by
 * whether both the device and the status object are present.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.DeviceStatus;
import com.zenlavex.homemate.bo.PayloadData;

public class PropertyReportEvent extends BaseEvent {

    public String uid, deviceId;
    /**
     * Stored exactly as passed; the event gives the four value slots no meaning and checks no
     * range.
     */
    public int statusType, deviceType, appDeviceId, value1, value2, value3, value4, alarmType;
    public PayloadData payloadData;
    public Device device;
    public DeviceStatus deviceStatus;

    public PropertyReportEvent(int cmd, long serial, int result, String uid, String deviceId,
                               int statusType, int deviceType, int appDeviceId, int value1,
                               int value2, int value3, int value4, int alarmType, PayloadData payloadData, Device device, DeviceStatus deviceStatus) {
        super(cmd, serial, result);
        this.uid = uid;
        this.deviceId = deviceId;
        this.statusType = statusType;
        this.deviceType = deviceType;
        this.appDeviceId = appDeviceId;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.alarmType = alarmType;
        this.payloadData = payloadData;
        this.device = device;
        this.deviceStatus = deviceStatus;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public int getAppDeviceId() {
        return appDeviceId;
    }

    public Device getDevice() {
        return device;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public DeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public PayloadData getPayloadData() {
        return payloadData;
    }

    public int getStatusType() {
        return statusType;
    }

    public String getUid() {
        return uid;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    /**
     * The only field this class lets a caller replace through a method after the event is built.
     */
    public void setPayloadData(PayloadData payloadData) {
        this.payloadData = payloadData;
    }

    @Override
    public String toString() {
        StringBuilder builder;
        // Both objects must be non-null to take this short form; if only one is set, the else
        // branch prints the raw fields and neither object.
        if (device != null && deviceStatus != null) {
            builder = new StringBuilder("PropertyReportEvent{");
            builder.append(", device=").append(device).append("\n");
            // The newline before this puts the status on its own output line, e.g.
            // "PropertyReportEvent{, device=..." followed by " deviceStatus=...} ".
            builder.append(" deviceStatus=").append(deviceStatus);
        } else {
            builder = new StringBuilder("PropertyReportEvent{");
            builder.append("uid='").append(uid).append('\'');
            builder.append(", deviceId='").append(deviceId).append('\'');
            builder.append(", statusType=").append(statusType);
            builder.append(", deviceType=").append(deviceType);
            builder.append(", appDeviceId=").append(appDeviceId);
            builder.append(", value1=").append(value1);
            builder.append(", value2=").append(value2);
            builder.append(", value3=").append(value3);
            builder.append(", value4=").append(value4);
            builder.append(", alarmType=").append(alarmType);
        }
        // Both branches end with the same closing brace and trailing space.
        builder.append("} ");
        return builder.toString();
    }
}
