/*
 * Serializable record of one lock authorization: the user (name, phone, numeric userId), the
 * account uid, the device, a start time, an effective time, an end time, a number and a type. All
 * fields are public and have plain getters and setters with no validation, so the units and ranges
 * of the time fields are up to the callers. AutonomouslyLockAuthUnLock extends it with password
 * fields.
 */
package com.zenlavex.homemate.bo.lock;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization uses a computed one that changes whenever
 * the fields change.
 */
public class BleLockAuthUnLock implements Serializable {
    // 用户名
    public String userName;
    // 电话号码
    public String phone;
    // 用户id
    public int userId;
    // 账号id
    public String uid;
    // 设备id
    public String deviceId;
    // 授权开始时间
    public int startTime;
    // 授权有效时间
    public int effectTime;
    // 编号
    public int number;
    // 类型
    public int type;

    /**
     * Stored on its own; nothing in this class derives it from startTime and effectTime or checks
     * it against them.
     */
    public int endTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEffectTime() {
        return effectTime;
    }

    public void setEffectTime(int effectTime) {
        this.effectTime = effectTime;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }



    @Override
    public String toString() {
        // userId is printed after deviceId rather than in declaration order, and the string fields
        // are quoted.
        return "BleLockAuthUnLock{" +
                "userName='" + userName + '\'' +
                ", phone='" + phone + '\'' +
                ", uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId=" + userId +
                ", startTime=" + startTime +
                ", effectTime=" + effectTime +
                ", number=" + number +
                ", type=" + type +
                ", endTime=" + endTime +
                '}';
    }
}
