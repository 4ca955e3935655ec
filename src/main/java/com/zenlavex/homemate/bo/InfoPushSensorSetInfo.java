/*
 * Push message about a sensor setting. processData runs the parent step, then reads deviceId,
 * status, startTime, endTime and week from the JSON object, keeping the two times as strings and
 * week as an int. It then names the notification, message-list and scheme activities, with the
 * in-app dialog enabled.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 传感器设置推送消息
 */

public class InfoPushSensorSetInfo extends InfoPushMsg implements Serializable {
    public static final long serialVersionUID = -6475237164577791145L;

    public String deviceId;
    public int status;
    public String startTime;
    public String endTime;
    public int week;


    /**
     * Only deviceId and status are set here; startTime and endTime stay null and week stays 0.
     */
    public InfoPushSensorSetInfo(String deviceId, int status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    public InfoPushSensorSetInfo() {
    }


    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Prints all five fields plus the parent's log(); the times appear without quotes, so an unset
     * time prints as null.
     */
    @Override
    public String toString() {
        return "InfoPushTimerSetInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", status=" + status +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", week=" + week +
                log() +
                '}';
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // With no JSON object every field keeps its earlier value.
        if (jsonObject != null) {
            setDeviceId(jsonObject.optString("deviceId"));
            setStatus(jsonObject.optInt("status"));
            // optString yields an empty string for a missing key, so after processData the times
            // are never null, even if the constructor left them null.
            setStartTime(jsonObject.optString("startTime"));
            setEndTime(jsonObject.optString("endTime"));
            setWeek(jsonObject.optInt("week"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.security.SecurityMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(true);
            setMsgSchemeUrl("com.zenlavex.homemate.message.SensorStatusRecordActivity");

        }
    }
}
