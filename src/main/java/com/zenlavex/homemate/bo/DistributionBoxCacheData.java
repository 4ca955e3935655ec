/*
 * Caches the latest readings and settings of a distribution box: power, energy, mains voltage,
 * current and frequency, thresholds, alarm masks and overload values, plus the device id, extended
 * address and uid they belong to. Every field is a public int or String, and each setter stores
 * the value as given, with no range check or unit conversion. The String constants name only some
 * of the fields, and getUid and setUid are overridden to use the uid field declared in this class.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class DistributionBoxCacheData extends BaseBo implements Serializable {

    public static final long serialVersionUID = -4116463236377027861L;

    /**
     * There are constants for power, mainsAlarmMask, powerFactor, alarmMask_16bit, the two
     * overload values, mainsVoltage, mainsCurrent and extAddr. Energy, the thresholds,
     * mainsFrequency, the dwell trip point, selfCheckFlag, deviceId and uid have none.
     */
    public static final transient String POWER = "power";
    public static final transient String MAINS_ALARM_MASK = "mainsAlarmMask";
    public static final transient String POWER_FACTOR = "powerFactor";
    /**
     * The value "AlarmMask_16bit" starts with a capital A while the field alarmMask_16bit does
     * not, so the key and the field name differ in the case of their first letter.
     */
    public static final transient String ALARM_MASK_16BIT = "AlarmMask_16bit";
    public static final transient String VOLTAGE_OVERLOAD = "voltageOverload";
    public static final transient String CURRENT_OVERLOAD = "currentOverload";
    public static final transient String MAINS_VOLTAGE = "mainsVoltage";
    public static final transient String MAINS_CURRENT = "mainsCurrent";
    public static final transient String EXTADDR = "extAddr";


    public int power;
    public int energy;
    public int mainsAlarmMask;
    /**
     * The maximum and minimum voltage thresholds are separate ints, and nothing here keeps the
     * minimum below the maximum.
     */
    public int mainsVoltageMaxThreshold;
    public int mainsVoltageMinthreshold;
    public int currentMaxThreshold;
    public int powerFactor;
    public int mainsFrequency;
    public int mainsVoltageDwellTripPoint;
    /**
     * Held as a full int even though the name says 16-bit; the setter accepts any int, so a value
     * above 65535 is stored unmasked.
     */
    public int alarmMask_16bit;
    public int selfCheckFlag;
    public int voltageOverload;
    public int currentOverload;
    public int mainsVoltage;
    public int mainsCurrent;
    public String extAddr;
    public String deviceId;
    public String uid;

    /**
     * Explicit no-argument constructor; every int field starts at 0 and every String field at
     * null.
     */
    public DistributionBoxCacheData() {
    }

    public int getPower() {
        return power;
    }

    public void setPower(int power) {
        this.power = power;
    }

    public int getEnergy() {
        return energy;
    }

    public void setEnergy(int energy) {
        this.energy = energy;
    }

    public int getMainsAlarmMask() {
        return mainsAlarmMask;
    }

    public void setMainsAlarmMask(int mainsAlarmMask) {
        this.mainsAlarmMask = mainsAlarmMask;
    }

    public int getMainsVoltageMaxThreshold() {
        return mainsVoltageMaxThreshold;
    }

    public void setMainsVoltageMaxThreshold(int mainsVoltageMaxThreshold) {
        this.mainsVoltageMaxThreshold = mainsVoltageMaxThreshold;
    }

    public int getMainsVoltageMinthreshold() {
        return mainsVoltageMinthreshold;
    }

    public void setMainsVoltageMinthreshold(int mainsVoltageMinthreshold) {
        this.mainsVoltageMinthreshold = mainsVoltageMinthreshold;
    }

    public int getCurrentMaxThreshold() {
        return currentMaxThreshold;
    }

    public void setCurrentMaxThreshold(int currentMaxThreshold) {
        this.currentMaxThreshold = currentMaxThreshold;
    }

    public int getPowerFactor() {
        return powerFactor;
    }

    public void setPowerFactor(int powerFactor) {
        this.powerFactor = powerFactor;
    }

    public int getMainsFrequency() {
        return mainsFrequency;
    }

    public void setMainsFrequency(int mainsFrequency) {
        this.mainsFrequency = mainsFrequency;
    }

    public int getMainsVoltageDwellTripPoint() {
        return mainsVoltageDwellTripPoint;
    }

    public void setMainsVoltageDwellTripPoint(int mainsVoltageDwellTripPoint) {
        this.mainsVoltageDwellTripPoint = mainsVoltageDwellTripPoint;
    }

    public int getAlarmMask_16bit() {
        return alarmMask_16bit;
    }

    public void setAlarmMask_16bit(int alarmMask_16bit) {
        this.alarmMask_16bit = alarmMask_16bit;
    }

    public int getSelfCheckFlag() {
        return selfCheckFlag;
    }

    public void setSelfCheckFlag(int selfCheckFlag) {
        this.selfCheckFlag = selfCheckFlag;
    }

    public int getVoltageOverload() {
        return voltageOverload;
    }

    public void setVoltageOverload(int voltageOverload) {
        this.voltageOverload = voltageOverload;
    }

    public int getCurrentOverload() {
        return currentOverload;
    }

    public void setCurrentOverload(int currentOverload) {
        this.currentOverload = currentOverload;
    }

    public int getMainsVoltage() {
        return mainsVoltage;
    }

    public void setMainsVoltage(int mainsVoltage) {
        this.mainsVoltage = mainsVoltage;
    }

    public int getMainsCurrent() {
        return mainsCurrent;
    }

    public void setMainsCurrent(int mainsCurrent) {
        this.mainsCurrent = mainsCurrent;
    }

    public String getExtAddr() {
        return extAddr;
    }

    public void setExtAddr(String extAddr) {
        this.extAddr = extAddr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Overrides the accessors inherited through BaseBo, so they read and write the uid field
     * declared in this class.
     */
    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * After voltageOverload, the fields are listed in alphabetical order; alarmMask_16bit and
     * extAddr are not printed, and no superclass text is appended.
     */
    @Override
    public String toString() {
        return "DistributionBoxCacheData{" +
                "voltageOverload=" + voltageOverload +
                ", currentMaxThreshold=" + currentMaxThreshold +
                ", currentOverload=" + currentOverload +
                ", deviceId='" + deviceId + '\'' +
                ", energy=" + energy +
                ", mainsAlarmMask=" + mainsAlarmMask +
                ", mainsCurrent=" + mainsCurrent +
                ", mainsFrequency=" + mainsFrequency +
                ", mainsVoltage=" + mainsVoltage +
                ", mainsVoltageDwellTripPoint=" + mainsVoltageDwellTripPoint +
                ", mainsVoltageMaxThreshold=" + mainsVoltageMaxThreshold +
                ", mainsVoltageMinthreshold=" + mainsVoltageMinthreshold +
                ", power=" + power +
                ", powerFactor=" + powerFactor +
                ", selfCheckFlag=" + selfCheckFlag +
                ", uid='" + uid + '\'' +
                '}';
    }
}
