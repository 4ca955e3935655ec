/*
 * Holds an AC panel's state, whose raw form is the packed integers value1 and value2; value3 and
 * value4 are kept as plain storage. Getters for lock, on/off, temperature, model and wind level
 * decode the packed integers through ByteUtil and overwrite the matching cached field. Setters
 * encode into the packed integers and update the cached field; lock and temperature live in
 * value2, the others in value1. toString prints the cached fields as last set or decoded.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.data.DeviceType;
import com.zenlavex.homemate.util.ByteUtil;

import java.io.Serializable;

public class Acpanel implements Serializable {
    public int lock;
    public int onoff;
    public int temperature;
    public int model;
    public int windLevel;
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    /**
     * Shared, lazily created instance; the constructors do not register with it.
     */
    public static Acpanel instance = null;

    public static Acpanel getInstance() {
        if (instance == null) {
            instance = new Acpanel(1, 0, 25, 0, 5);
        }
        return instance;
    }

    /**
     * These defaults fill only the cached fields; value1 and value2 start at 0, so the getters
     * decode from 0, not from these values.
     */
    public Acpanel() {
        lock = 1;
        onoff = 0;
        temperature = 25;
        model = 0;
        windLevel = 5;
    }

    public Acpanel(int lock, int onoff, int temperature, int model, int windLevel) {
        super();
        this.lock = lock;
        this.onoff = onoff;
        this.temperature = temperature;
        this.model = model;
        this.windLevel = windLevel;
    }

    public int getLock() {
        lock = ByteUtil.fromValue2getLockStatus(value2);
        return lock;
    }

    public int getOnoff() {
        onoff = ByteUtil.fromValue1getOnOffStatus(value1);
        return onoff;
    }

    public int getTemperature() {
        temperature = ByteUtil.formValue2getTemperature(value2);
        return temperature;
    }

    public int getSetTemperature() {
        temperature = ByteUtil.formValue2getSetTemperature(value2) + 16;
        return temperature;
    }

    /**
     * Adds 10 to the decoded value for DeviceType.AC_PANEL and 16 otherwise, so a decoded 9 gives
     * 19 or 25. The result goes into temperature, the same field getTemperature overwrites.
     */
    public int getSetTemperature(int deviceType) {
        if (deviceType == DeviceType.AC_PANEL) {
            temperature = ByteUtil.formValue2getSetTemperature(value2) + 10;
        } else {
            temperature = ByteUtil.formValue2getSetTemperature(value2) + 16;
        }
        return temperature;
    }

    public int getModel() {
        model = ByteUtil.fromValue1getModel(value1);
        return model;
    }

    public int getWindLevel() {
        windLevel = ByteUtil.fromValue1getWindLevel(value1);
        return windLevel;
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

    public void setValue1(int value) {
        this.value1 = value;
    }

    public void setValue2(int value) {
        this.value2 = value;
    }

    public void setValue3(int value) {
        this.value3 = value;
    }

    public void setValue4(int value) {
        this.value4 = value;
    }

    public void setLock(int lock) {
        value2 = ByteUtil.setLockStatusToValue2(value2, lock);
        this.lock = lock;
    }

    public void setOnoff(int value) {
        value1 = ByteUtil.setOnOffStatusToValue1(value1, value);
        onoff = value;
    }

    /**
     * Only value2 changes here; the temperature field keeps its old value until a getter decodes
     * it.
     */
    public void setTemperature(int value) {
        value2 = ByteUtil.setTemperatureToValue2(value2, value);
    }

    public void setWindLevel(int value) {
        value1 = ByteUtil.setWindLevelToValue1(value1, value);
        windLevel = value;

    }

    public void setModel(int value) {
        value1 = ByteUtil.setModelToValue1(value1, value);
        model = value;
    }

    @Override
    public String toString() {
        return "Acpanel{" +
                "lock=" + lock +
                ", onoff=" + onoff +
                ", temperature=" + temperature +
                ", model=" + model +
                ", windLevel=" + windLevel +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                '}';
    }
}
