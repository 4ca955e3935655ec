/*
 * Serializable record of one CO measurement report: the message's serial and cmd, the device uid,
 * timestamp, alarm level, CO, temperature, humidity and formaldehyde readings, usage time and
 * battery level. Every accessor only reads or writes its public field, with no conversion or range
 * check.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

/**
 * CO测量数据
 **/

public class EntityMeasureData implements Serializable {
    public long serial;  //流水号
    public String uid;//设备id
    public int cmd; //command cmd
    /**
     * Held as an int while serial is a long; the readings below are plain ints with no unit or
     * scale applied here.
     */
    public int timestamp;//时间戳
    public int alarmLevel;//报警级别
    public int coConcentration;//co浓度
    public int temperature;//温度
    public int humidity;//湿度
    public int hchoConcentration;//甲醛浓度
    public int usageTime;//当前使用时长
    public int batteryValue;//电池电量


    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getCoConcentration() {
        return coConcentration;
    }

    public void setCoConcentration(int coConcentration) {
        this.coConcentration = coConcentration;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getHumidity() {
        return humidity;
    }

    public void setHumidity(int humidity) {
        this.humidity = humidity;
    }


    public long getSerial() {
        return serial;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public int getHchoConcentration() {
        return hchoConcentration;
    }

    public void setHchoConcentration(int hchoConcentration) {
        this.hchoConcentration = hchoConcentration;
    }

    public int getUsageTime() {
        return usageTime;
    }

    public void setUsageTime(int usageTime) {
        this.usageTime = usageTime;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }
}
