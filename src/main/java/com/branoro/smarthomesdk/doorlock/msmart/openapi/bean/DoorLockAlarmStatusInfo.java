/*
 * Holds one alarm report from a door lock: an alarm type byte, a reason byte and a timestamp split
 * into six separate int fields for year, month, day, hour, minute and second. The fields are
 * public and also have getters and setters, so callers may use either; nothing checks the values.
 * The ALARM_TYPE_ constants name the alarmType codes this class knows, and toString dumps every
 * field for logging.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

/**
 * 告警状态信息
 */
public class DoorLockAlarmStatusInfo {
    /** 报警类型 */
    public byte alarmType;

    /** 报警原因 */
    public byte alarmReason;

    /** 报警时间 - 年 */
    public int alarmTimeYear;

    /** 报警时间 - 月 */
    public int alarmTimeMonth;

    /** 报警时间 - 日 */
    public int alarmTimeDay;

    /** 报警时间 - 时 */
    public int alarmTimeHour;

    /** 报警时间 - 分 */
    public int alarmTimeMinute;

    /** 报警时间 - 秒 */
    public int alarmTimeSecond;

    public byte getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(byte alarmType) {
        this.alarmType = alarmType;
    }

    public byte getAlarmReason() {
        return alarmReason;
    }

    public void setAlarmReason(byte alarmReason) {
        this.alarmReason = alarmReason;
    }

    /**
     * Date parts are kept exactly as set; no setter checks ranges, so a month of 13 or an hour of
     * 25 is stored unchanged.
     */
    public int getAlarmTimeYear() {
        return alarmTimeYear;
    }

    public void setAlarmTimeYear(int alarmTimeYear) {
        this.alarmTimeYear = alarmTimeYear;
    }

    public int getAlarmTimeMonth() {
        return alarmTimeMonth;
    }

    public void setAlarmTimeMonth(int alarmTimeMonth) {
        this.alarmTimeMonth = alarmTimeMonth;
    }

    public int getAlarmTimeDay() {
        return alarmTimeDay;
    }

    public void setAlarmTimeDay(int alarmTimeDay) {
        this.alarmTimeDay = alarmTimeDay;
    }

    public int getAlarmTimeHour() {
        return alarmTimeHour;
    }

    public void setAlarmTimeHour(int alarmTimeHour) {
        this.alarmTimeHour = alarmTimeHour;
    }

    public int getAlarmTimeMinute() {
        return alarmTimeMinute;
    }

    public void setAlarmTimeMinute(int alarmTimeMinute) {
        this.alarmTimeMinute = alarmTimeMinute;
    }

    public int getAlarmTimeSecond() {
        return alarmTimeSecond;
    }

    public void setAlarmTimeSecond(int alarmTimeSecond) {
        this.alarmTimeSecond = alarmTimeSecond;
    }

    /**
     * Known alarmType codes; alarmType is a plain byte, so a value outside 0x01 to 0x06 is still
     * stored and printed as is.
     */
    public static final byte ALARM_TYPE_KEYBOARD_LOCKED = 0x01;
    public static final byte ALARM_TYPE_HIJACK_LOCKED = 0x02;
    public static final byte ALARM_TYPE_DISMANTLE = 0x03;
    public static final byte ALARM_TYPE_MECHINE_KEY = 0x04;
    public static final byte ALARM_TYPE_LOWPOWER = 0x05;
    public static final byte ALARM_TYPE_DOORBELL = 0x06;

    @Override
    public String toString() {
        // Bytes print as signed decimals, so a type or reason at or above 0x80 shows as negative;
        // for example 0x85 prints as -123.
        return "DoorLockAlarmStatusInfo{" +
                "alarmType=" + alarmType +
                ", alarmReason=" + alarmReason +
                ", alarmTimeYear=" + alarmTimeYear +
                ", alarmTimeMonth=" + alarmTimeMonth +
                ", alarmTimeDay=" + alarmTimeDay +
                ", alarmTimeHour=" + alarmTimeHour +
                ", alarmTimeMinute=" + alarmTimeMinute +
                ", alarmTimeSecond=" + alarmTimeSecond +
                '}';
    }
}
