/*
 * Holds one lock key record: which user owns it, its id and kind (password, fingerprint, card or
 * mechanical key), its validity rule, creation and start times, state, and whether a password
 * setting is sent at once or waits. Each time is kept as six decimal strings, one per component.
 * setCreateTime and setStartTime split a Date into those strings, and getCreateTime and
 * getStartTime rebuild a Date from them, so the two halves of each pair rely on the same encoding.
 * equals and hashCode identify a record by user id, key id and key type only.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

import java.util.Calendar;
import java.util.Date;

/**
 * Fields are public and also have getters and setters. No setter checks its value against the
 * constants below.
 */
public class DoorLockKeyInfo {
    // 密钥类型
    // 1密码 2指纹 3RFID卡 4机械钥匙
    public final static byte KEY_TYPE_PASSWORD = 1;
    public final static byte KEY_TYPE_FINGERPRINT = 2;
    public final static byte KEY_TYPE_RFID_CARD = 3;
    public final static byte KEY_TYPE_MECHANICAL_KEY = 4;

    public final static byte KEY_VALID_TYPE_FOREVER = 0;    // 密钥有效期类型: 0永久 1按次数 2按分钟 3按小时
    public final static byte KEY_VALID_TYPE_NUMBER = 1;     // 密钥有效期类型: 0永久 1按次数 2按分钟 3按小时
    public final static byte KEY_VALID_TYPE_MINUTE = 2;     // 密钥有效期类型: 0永久 1按次数 2按分钟 3按小时
    public final static byte KEY_VALID_TYPE_HOUR = 3;       // 密钥有效期类型: 0永久 1按次数 2按分钟 3按小时

    public final static byte EXECUTE_TYPE_IMMEDIATELY = 0;  // 设置密码下发执行方式: 0立即下发 1等待下发
    public final static byte EXECUTE_TYPE_WAIT = 1;         // 设置密码下发执行方式: 0立即下发 1等待下发

    public int usrUniqueId;    //用户编号
    public int keyId;          //密钥编号
    public byte keyType;       //密钥类型
    public byte keyValidType;  //密钥有效期类型
    public int keyValidValue;  //密钥有效期
    /**
     * The six create-time strings hold plain decimal numbers without zero padding: two-digit year,
     * zero-based month, day, 24-hour hour, minute and second. They are normally filled through
     * setCreateTime.
     */
    public String createTimeYear;
    public String createTimeMonth;
    public String createTimeDay;
    public String createTimeHour;
    public String createTimeMinute;
    public String createTimeSecond;
    /**
     * The start-time strings use the same encoding as the create-time strings and are filled
     * through setStartTime.
     */
    public String startTimeYear;
    public String startTimeMonth;
    public String startTimeDay;
    public String startTimeHour;
    public String startTimeMinute;
    public String startTimeSecond;
    public byte usrKeyState;   //用户密钥状态
    public String password;    //密码
    public byte executeType;   //设置密码下发执行方式: 0立即下发 1等待下发

    public int getUsrUniqueId() {
        return usrUniqueId;
    }

    public void setUsrUniqueId(int usrUniqueId) {
        this.usrUniqueId = usrUniqueId;
    }

    public int getKeyId() {
        return keyId;
    }

    public void setKeyId(int keyId) {
        this.keyId = keyId;
    }

    public byte getKeyType() {
        return keyType;
    }

    public void setKeyType(byte keyType) {
        this.keyType = keyType;
    }

    public byte getKeyValidType() {
        return keyValidType;
    }

    public void setKeyValidType(byte keyValidType) {
        this.keyValidType = keyValidType;
    }

    public int getKeyValidValue() {
        return keyValidValue;
    }

    public void setKeyValidValue(int keyValidValue) {
        this.keyValidValue = keyValidValue;
    }

    public String getCreateTimeYear() {
        return createTimeYear;
    }

    public void setCreateTimeYear(String createTimeYear) {
        this.createTimeYear = createTimeYear;
    }

    public String getCreateTimeMonth() {
        return createTimeMonth;
    }

    public void setCreateTimeMonth(String createTimeMonth) {
        this.createTimeMonth = createTimeMonth;
    }

    public String getCreateTimeDay() {
        return createTimeDay;
    }

    public void setCreateTimeDay(String createTimeDay) {
        this.createTimeDay = createTimeDay;
    }

    public String getCreateTimeHour() {
        return createTimeHour;
    }

    public void setCreateTimeHour(String createTimeHour) {
        this.createTimeHour = createTimeHour;
    }

    public String getCreateTimeMinute() {
        return createTimeMinute;
    }

    public void setCreateTimeMinute(String createTimeMinute) {
        this.createTimeMinute = createTimeMinute;
    }

    public String getCreateTimeSecond() {
        return createTimeSecond;
    }

    public void setCreateTimeSecond(String createTimeSecond) {
        this.createTimeSecond = createTimeSecond;
    }

    public String getStartTimeYear() {
        return startTimeYear;
    }

    public void setStartTimeYear(String startTimeYear) {
        this.startTimeYear = startTimeYear;
    }

    public String getStartTimeMonth() {
        return startTimeMonth;
    }

    public void setStartTimeMonth(String startTimeMonth) {
        this.startTimeMonth = startTimeMonth;
    }

    public String getStartTimeDay() {
        return startTimeDay;
    }

    public void setStartTimeDay(String startTimeDay) {
        this.startTimeDay = startTimeDay;
    }

    public String getStartTimeHour() {
        return startTimeHour;
    }

    public void setStartTimeHour(String startTimeHour) {
        this.startTimeHour = startTimeHour;
    }

    public String getStartTimeMinute() {
        return startTimeMinute;
    }

    public void setStartTimeMinute(String startTimeMinute) {
        this.startTimeMinute = startTimeMinute;
    }

    public String getStartTimeSecond() {
        return startTimeSecond;
    }

    public void setStartTimeSecond(String startTimeSecond) {
        this.startTimeSecond = startTimeSecond;
    }

    public byte getUsrKeyState() {
        return usrKeyState;
    }

    public void setUsrKeyState(byte usrKeyState) {
        this.usrKeyState = usrKeyState;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public byte getExecuteType() {
        return executeType;
    }

    public void setExecuteType(byte executeType) {
        this.executeType = executeType;
    }

    /**
     * The Date is read in the default time zone of Calendar.getInstance(). Example: 2024-03-07
     * 09:05:30 gives year "24", month "2", day "7", hour "9", minute "5" and second "30".
     */
    public void setCreateTime(Date createTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createTime);
        Integer year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March is stored as "2". getCreateTime passes the value
        // straight back to Calendar.MONTH, which keeps the round trip consistent.
        Integer month = calendar.get(Calendar.MONTH);
        Integer day = calendar.get(Calendar.DAY_OF_MONTH);
        Integer hour = calendar.get(Calendar.HOUR_OF_DAY);
        Integer minute = calendar.get(Calendar.MINUTE);
        Integer second = calendar.get(Calendar.SECOND);
        // substring(2) drops the first two digits of the year, so 2024 is stored as "24". A year
        // with fewer than three digits would throw StringIndexOutOfBoundsException.
        setCreateTimeYear(year.toString().substring(2));
        setCreateTimeMonth(month.toString());
        setCreateTimeDay(day.toString());
        setCreateTimeHour(hour.toString());
        setCreateTimeMinute(minute.toString());
        setCreateTimeSecond(second.toString());
    }

    /**
     * Rebuilds the Date from the six create-time strings. If any of them is null or not numeric,
     * Integer.parseInt throws NumberFormatException; a null year becomes "20null" and fails the
     * same way.
     */
    public Date getCreateTime(){
        Calendar calendar = Calendar.getInstance();
        // The fixed "20" prefix turns "24" back into 2024. The round trip is correct only for
        // years 2000 to 2099.
        calendar.set(Calendar.YEAR, Integer.parseInt("20" + createTimeYear));
        calendar.set(Calendar.MONTH, Integer.parseInt(createTimeMonth));
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(createTimeDay));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(createTimeHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(createTimeMinute));
        calendar.set(Calendar.SECOND, Integer.parseInt(createTimeSecond));
        return calendar.getTime();
    }

    /**
     * Mirrors setCreateTime, writing into the start-time strings with the same two-digit year and
     * zero-based month.
     */
    public void setStartTime(Date startTime){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        Integer year = calendar.get(Calendar.YEAR);
        Integer month = calendar.get(Calendar.MONTH);
        Integer day = calendar.get(Calendar.DAY_OF_MONTH);
        Integer hour = calendar.get(Calendar.HOUR_OF_DAY);
        Integer minute = calendar.get(Calendar.MINUTE);
        Integer second = calendar.get(Calendar.SECOND);
        setStartTimeYear(year.toString().substring(2));
        setStartTimeMonth(month.toString());
        setStartTimeDay(day.toString());
        setStartTimeHour(hour.toString());
        setStartTimeMinute(minute.toString());
        setStartTimeSecond(second.toString());
    }

    /**
     * Mirrors getCreateTime for the start-time strings, with the same NumberFormatException on
     * null or non-numeric parts and the same 2000 to 2099 year range.
     */
    public Date getStartTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, Integer.parseInt("20" + startTimeYear));
        calendar.set(Calendar.MONTH, Integer.parseInt(startTimeMonth));
        calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(startTimeDay));
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimeHour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(startTimeMinute));
        calendar.set(Calendar.SECOND, Integer.parseInt(startTimeSecond));
        return calendar.getTime();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // getClass() is compared rather than using instanceof, so an instance of a subclass never
        // equals a DoorLockKeyInfo.
        if (obj == null || getClass() != obj.getClass())
            return false;
        DoorLockKeyInfo that = (DoorLockKeyInfo) obj;
        // Validity, times, state, password and execute type are ignored. Two records for the same
        // user, key id and key type are equal even if those other fields differ.
        return usrUniqueId == that.usrUniqueId && keyId == that.keyId && keyType == that.keyType;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, which keeps hashing consistent with equality.
        // Example: user 1, key 2, type 1 gives 31*(31*1+2)+1 = 1024.
        int result = usrUniqueId;
        result = 31 * result + keyId;
        result = 31 * result + keyType;
        return result;
    }

    @Override
    public String toString() {
        return "DoorLockKeyInfo{" +
                "usrUniqueId=" + usrUniqueId +
                ", keyId=" + keyId +
                ", keyType=" + keyType +
                ", keyValidType=" + keyValidType +
                ", keyValidValue=" + keyValidValue +
                ", createTimeYear=" + createTimeYear +
                ", createTimeMonth=" + createTimeMonth +
                ", createTimeDay=" + createTimeDay +
                ", createTimeHour=" + createTimeHour +
                ", createTimeMinute=" + createTimeMinute +
                ", createTimeSecond=" + createTimeSecond +
                ", startTimeYear=" + startTimeYear +
                ", startTimeMonth=" + startTimeMonth +
                ", startTimeDay=" + startTimeDay +
                ", startTimeHour=" + startTimeHour +
                ", startTimeMinute=" + startTimeMinute +
                ", startTimeSecond=" + startTimeSecond +
                ", usrKeyState=" + usrKeyState +
                ", password='" + password + '\'' +
                ", executeType=" + executeType +
                '}';
    }
}
