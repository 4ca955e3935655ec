/*
 * Holds one reading from a sensor device: a record id, the device id, an int timestamp, and int
 * values for battery level, carbon monoxide, formaldehyde, temperature, humidity and alarm status.
 * The string constants name the keys for those values, and most of them equal the field they stand
 * for, as DEVICEID does for deviceId. The uid has no field here. setUid and getUid pass it through
 * to BaseBo, so both the full constructor and toString reach it through the base class.
 */
package com.zenlavex.homemate.bo;

public class SensorData extends BaseBo {

    /**
     * Key for the user id, which this class keeps through BaseBo rather than in a field of its
     * own.
     */
    public static final transient String UID = "uid";
    public static final transient String SENSOR_DATA_LAST_ID = "sensorDataLastId";
    public static final transient String DEVICEID = "deviceId";
    public static final transient String TIMESTAMP = "timestamp";
    public static final transient String BATTERY_VALUE = "batteryValue";
    public static final transient String CO_CONCENTRATION = "coConcentration";
    public static final transient String HCHO_CONCENTRATION = "hchoConcentration";
    public static final transient String TEMP = "temperature";
    public static final transient String HUM = "humidity";
    public static final transient String ALARM_STATUS = "alarmStatus";
    public static final long serialVersionUID = 2427472151944164940L;
    public String sensorDataLastId;
    public String deviceId;
    /**
     * An int holds at most 2,147,483,647, which is enough for a count of seconds since 1970 but
     * not for a count of milliseconds.
     */
    public int timestamp;
    //电池电量
    public int batteryValue;
    //一氧化碳
    public int coConcentration;
    //甲醛
    public int hchoConcentration;
    //温度
    public int temperature;
    //湿度
    public int humidity;
    //报警状态
    public int alarmStatus;
    public SensorData() {

    }

    /**
     * Assigns each reading field directly and hands uid to setUid last, so the uid ends up
     * wherever BaseBo stores it.
     */
    public SensorData(String sensorDataLastId, String uid, String deviceId, int timestamp, int batteryValue, int coConcentration, int hchoConcentration, int temperature, int humidity, int alarmStatus, int reserved, long createTime, long modifyTime) {
        this.sensorDataLastId = sensorDataLastId;
        this.deviceId = deviceId;
        this.timestamp = timestamp;
        this.batteryValue = batteryValue;
        this.coConcentration = coConcentration;
        this.hchoConcentration = hchoConcentration;
        this.temperature = temperature;
        this.humidity = humidity;
        this.alarmStatus = alarmStatus;
        setUid(uid);
    }

    /**
     * Passes the value straight to BaseBo, and SensorData keeps no copy of its own.
     */
    @Override
    public void setUid(String uid) {
        super.setUid(uid);
    }

    /**
     * Returns whatever BaseBo holds, so it reflects a uid set either through the constructor or
     * through setUid.
     */
    @Override
    public String getUid() {
        return super.getUid();
    }

    public String getSensorDataLastId() {
        return sensorDataLastId;
    }

    public void setSensorDataLastId(String sensorDataLastId) {
        this.sensorDataLastId = sensorDataLastId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public int getBatteryValue() {
        return batteryValue;
    }

    public void setBatteryValue(int batteryValue) {
        this.batteryValue = batteryValue;
    }

    public int getCoConcentration() {
        return coConcentration;
    }

    public void setCoConcentration(int coConcentration) {
        this.coConcentration = coConcentration;
    }

    public int getHchoConcentration() {
        return hchoConcentration;
    }

    public void setHchoConcentration(int hchoConcentration) {
        this.hchoConcentration = hchoConcentration;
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

    public int getAlarmStatus() {
        return alarmStatus;
    }

    public void setAlarmStatus(int alarmStatus) {
        this.alarmStatus = alarmStatus;
    }

    /**
     * Builds a single line with the uid read from BaseBo and every measurement field;
     * sensorDataLastId is not part of the output.
     */
    @Override
    public String toString() {
        return "SensorData{" +
                "uid='" + super.getUid() + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", timestamp=" + timestamp +
                ", batteryValue=" + batteryValue +
                ", coConcentration=" + coConcentration +
                ", hchoConcentration=" + hchoConcentration +
                ", temperature=" + temperature +
                ", humidity=" + humidity +
                ", alarmStatus=" + alarmStatus +
                '}';
    }
}
