/*
 * Holds one lock status report: the lock state, two key type and key id pairs, the battery value
 * and the unlock time. Each field is a public mutable value with a matching getter and setter, and
 * none of the setters checks its input. Unlike DoorLockKeyInfo, this class has no equals or
 * hashCode, so two instances compare by identity only.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

public class DoorLockStatusInfo {
    public byte lockStatus;        // 锁状态
    /**
     * Two separate type and id pairs let one report carry two keys. keyInfoTypeOne goes with
     * keyIdOne, and keyInfoTypeTwo goes with keyIdTwo.
     */
    public byte keyInfoTypeOne;    // 密钥类型1
    public int keyIdOne;           // 密钥ID1
    public byte keyInfoTypeTwo;    // 密钥类型2
    public int keyIdTwo;           // 密钥ID2
    /**
     * A Java byte is signed, so this field holds only -128 to 127.
     */
    public byte battery;           // 电池电量
    /**
     * The unlock time is six plain ints, not strings, and no method here turns them into a Date.
     * The year width and the month base therefore depend entirely on whoever fills these fields.
     */
    public int unlockTimeYear;
    public int unlockTimeMonth;
    public int unlockTimeDay;
    public int unlockTimeHour;
    public int unlockTimeMinute;
    public int unlockTimeSecond;

    public byte getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(byte lockStatus) {
        this.lockStatus = lockStatus;
    }

    public byte getKeyInfoTypeOne() {
        return keyInfoTypeOne;
    }

    public void setKeyInfoTypeOne(byte keyInfoTypeOne) {
        this.keyInfoTypeOne = keyInfoTypeOne;
    }

    public int getKeyIdOne() {
        return keyIdOne;
    }

    public void setKeyIdOne(int keyIdOne) {
        this.keyIdOne = keyIdOne;
    }

    public byte getKeyInfoTypeTwo() {
        return keyInfoTypeTwo;
    }

    public void setKeyInfoTypeTwo(byte keyInfoTypeTwo) {
        this.keyInfoTypeTwo = keyInfoTypeTwo;
    }

    public int getKeyIdTwo() {
        return keyIdTwo;
    }

    public void setKeyIdTwo(int keyIdTwo) {
        this.keyIdTwo = keyIdTwo;
    }

    public byte getBattery() {
        return battery;
    }

    public void setBattery(byte battery) {
        this.battery = battery;
    }

    public int getUnlockTimeYear() {
        return unlockTimeYear;
    }

    public void setUnlockTimeYear(int unlockTimeYear) {
        this.unlockTimeYear = unlockTimeYear;
    }

    public int getUnlockTimeMonth() {
        return unlockTimeMonth;
    }

    public void setUnlockTimeMonth(int unlockTimeMonth) {
        this.unlockTimeMonth = unlockTimeMonth;
    }

    public int getUnlockTimeDay() {
        return unlockTimeDay;
    }

    public void setUnlockTimeDay(int unlockTimeDay) {
        this.unlockTimeDay = unlockTimeDay;
    }

    public int getUnlockTimeHour() {
        return unlockTimeHour;
    }

    public void setUnlockTimeHour(int unlockTimeHour) {
        this.unlockTimeHour = unlockTimeHour;
    }

    public int getUnlockTimeMinute() {
        return unlockTimeMinute;
    }

    public void setUnlockTimeMinute(int unlockTimeMinute) {
        this.unlockTimeMinute = unlockTimeMinute;
    }

    public int getUnlockTimeSecond() {
        return unlockTimeSecond;
    }

    public void setUnlockTimeSecond(int unlockTimeSecond) {
        this.unlockTimeSecond = unlockTimeSecond;
    }

    /**
     * Prints all twelve fields in declaration order, with bytes shown as signed decimals.
     */
    @Override
    public String toString() {
        return "DoorLockStatusInfo{" +
                "lockStatus=" + lockStatus +
                ", keyInfoTypeOne=" + keyInfoTypeOne +
                ", keyIdOne=" + keyIdOne +
                ", keyInfoTypeTwo=" + keyInfoTypeTwo +
                ", keyIdTwo=" + keyIdTwo +
                ", battery=" + battery +
                ", unlockTimeYear=" + unlockTimeYear +
                ", unlockTimeMonth=" + unlockTimeMonth +
                ", unlockTimeDay=" + unlockTimeDay +
                ", unlockTimeHour=" + unlockTimeHour +
                ", unlockTimeMinute=" + unlockTimeMinute +
                ", unlockTimeSecond=" + unlockTimeSecond +
                '}';
    }
}
