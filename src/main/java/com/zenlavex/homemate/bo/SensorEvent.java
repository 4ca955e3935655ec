/*
 * Holds the reported state of one sensor device: an event id, the device id, and int codes for
 * power, brightness, mute, voice, alarm level and device status. Each value has a plain getter and
 * setter that stores it as given, with no range check. The class implements Serializable itself,
 * and its serialVersionUID is the version that Java serialization checks when a saved copy is read
 * back.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class SensorEvent extends BaseBo implements Serializable {

    /**
     * When a stream is read, Java serialization compares this number with the one stored in it; if
     * the two differ, loading fails with InvalidClassException.
     */
    public static final long serialVersionUID = -7729886656990217013L;

    public static final transient String SensorEvent_ID = "sensorEventId";
    public static final transient String POWER_STATUS = "powerStatus";
    public static final transient String BRIGHTNESS = "brightness";
    public static final transient String MUTE_STATUS = "muteStatus";
    public static final transient String VOICE_STATUS = "voiceStatus";
    public static final transient String ALARM_LEVEL = "aramlevel";
    public static final transient String DEVICE_STATUS = "deviceStatus";

    public String sensorEventId;
    public String deviceId;
    //电源状态
    public int powerStatus;
    public int brightness;
    //静音状态
    public int muteStatus;

    public int voiceStatus;

    //报警声音level
    public int alarmLevel;
    //设备状态
    public int deviceStatus;

    public String getSensorEventId() {
        return sensorEventId;
    }

    public void setSensorEventId(String sensorEventId) {
        this.sensorEventId = sensorEventId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPowerStatus() {
        return powerStatus;
    }

    /**
     * Stores the code as given; no range is checked here, so any int, including negatives, is
     * accepted.
     */
    public void setPowerStatus(int powerStatus) {
        this.powerStatus = powerStatus;
    }

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    public int getMuteStatus() {
        return muteStatus;
    }

    public void setMuteStatus(int muteStatus) {
        this.muteStatus = muteStatus;
    }

    public int getVoiceStatus() {
        return voiceStatus;
    }

    public void setVoiceStatus(int voiceStatus) {
        this.voiceStatus = voiceStatus;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(int alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }
}
