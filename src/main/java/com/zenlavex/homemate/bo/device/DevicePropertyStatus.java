/*
 * Stores one property of one device as a name and value string pair with its own record id, in the
 * same plain field-plus-accessor style as the other status records. Nothing is parsed: value stays
 * a string whatever the property is.
 */
package com.zenlavex.homemate.bo.device;

import com.zenlavex.homemate.bo.BaseBo;

import java.io.Serializable;

public class DevicePropertyStatus extends BaseBo implements Serializable {
    /**
     * Constant values match the field names; deviceId has no constant of its own.
     */
    public static final transient String DEVICE_PROPERTY_STATUS_ID = "devicePropertyStatusId";
    public static final transient String PROPERTY = "property";
    public static final transient String VALUE = "value";
    public String devicePropertyStatusId;
    public String deviceId;
    public String property;
    public String value;

    public String getDevicePropertyStatusId() {
        return devicePropertyStatusId;
    }

    public void setDevicePropertyStatusId(String devicePropertyStatusId) {
        this.devicePropertyStatusId = devicePropertyStatusId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Unlike the other records here, the output ends with BaseBo's own toString, so whatever
        // that returns is appended after the closing brace.
        return "DevicePropertyStatus{" +
                "devicePropertyStatusId='" + devicePropertyStatusId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", property='" + property + '\'' +
                ", value='" + value + '\'' +
                "} " + super.toString();
    }
}
