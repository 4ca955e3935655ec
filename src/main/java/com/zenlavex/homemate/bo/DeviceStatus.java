/*
 * Adds a status id and an online flag to the data inherited from Action, to describe a device's
 * current state.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 设备当前的状态
 */
public class DeviceStatus extends Action implements Serializable {

    public static final long serialVersionUID = 4202213096143412198L;
    public static final transient String STATUS_ID = "statusId";
    public static final transient String ALARM_TYPE = "alarmType";
    /**
     * 设备在线离线标识(1代表在线，0代表离线)
     */
    public static final transient String ONLINE = "online";
    public String statusId;
    public int online;

    public String getStatusId() {
        return statusId;
    }

    public void setStatusId(String statusId) {
        this.statusId = statusId;
    }


    public int getOnline() {
        return online;
    }


    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * Only the value 1 counts as online; 0 and any other value, such as 2 or -1, give false.
     */
    public boolean isOnline() {
        return online == 1;
    }

    /**
     * Tests the inherited value1 against 0, so any non-zero value gives false.
     */
    public boolean isOpen(){
        return getValue1() == 0;
    }

    @Override
    public String toString() {
        return "DeviceStatus{" +
                "statusId='" + statusId + '\'' +
                ", online=" + online +
                "} " + super.toString();
    }
}
