/*
 * Holds a snapshot of lock system state and settings as public numeric fields, with only a
 * toString. The volume is a signed byte, while every other field is an int.
 */
package com.branoro.smarthomesdk.doorlock.msmart.openapi.bean;

public class DoorLockSystemInfo {
    public int doorStatus;         //门状态
    public int backLockStatus;     //反锁状态
    public int dismantleStatus;    //拆卸报警状态
    public int factoryDefaultFlag; //恢复出厂状态
    public int administratorFlag;  //管理员模式标志
    public int batteryPercentage;  //电池电量百分比
    public byte volume;             //音量
    public int unlockPermissionMode;//开门权限模式
    public int language;           //语言
    public int lockType;           //锁类型

    @Override
    public String toString() {
        return "DoorLockSystemInfo{" +
                "doorStatus=" + doorStatus +
                ", backLockStatus=" + backLockStatus +
                ", dismantleStatus=" + dismantleStatus +
                ", factoryDefaultFlag=" + factoryDefaultFlag +
                ", administratorFlag=" + administratorFlag +
                ", batteryPercentage=" + batteryPercentage +
                ", volume=" + volume +
                ", unlockPermissionMode=" + unlockPermissionMode +
                ", language=" + language +
                ", lockType=" + lockType +
                '}';
    }
}
