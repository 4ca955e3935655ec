/*
 * Holds one device's electrical readings (power, power factor, current and voltage) next to the
 * device id, all kept as raw strings with no parsing or units. QueryPowerEvent carries an instance
 * of it as the result of a power query. The class only stores and returns values; it does no
 * checks, so any field may be null or empty.
 */
package com.zenlavex.homemate.model.power;

import com.zenlavex.homemate.bo.BaseBo;

public class DevicePower extends BaseBo {
    /**
     * Each of these four constants equals the name of the matching reading field below, so they
     * must be kept in step if a field is renamed.
     */
    public static final transient String POWER = "power";
    public static final transient String POWERFACTOR = "powerFactor";
    public static final transient String CURRENT = "current";
    public static final transient String VOLTAGE = "voltage";

    /**
     * If instances are serialized, this id must stay unchanged, or data written earlier can no
     * longer be read back.
     */
    public static final long serialVersionUID = 613524609814083691L;
    public String deviceId;// String	设备ID

    public String power;// String	功率电量
    public String powerFactor;// String	功率因数
    public String current;// String	电流
    public String voltage;// String	电压

    public String getCurrent() {
        return current;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPower() {
        return power;
    }

    public String getPowerFactor() {
        return powerFactor;
    }

    public String getVoltage() {
        return voltage;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public void setPowerFactor(String powerFactor) {
        this.powerFactor = powerFactor;
    }

    public void setVoltage(String voltage) {
        this.voltage = voltage;
    }

    @Override
    public String toString() {
        // Adds the BaseBo part by appending super.toString() after the closing brace.
        return "DevicePower{" +
                "deviceId='" + deviceId + '\'' +
                ", power='" + power + '\'' +
                ", powerFactor='" + powerFactor + '\'' +
                ", current='" + current + '\'' +
                ", voltage='" + voltage + '\'' +
                "} " + super.toString();
    }
}
