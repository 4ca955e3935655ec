/*
 * Push message about a device countdown. processData first lets InfoPushMsg do its own processing,
 * then reads the JSON object that step exposes. It copies countdownId, status, startTime and
 * deviceId into this object, names the activities used for the notification and the message list,
 * and switches off both dialog flags. The six-argument constructor fills every field directly
 * instead.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 倒计时推送消息
 */

public class InfoPushCountdownInfo extends InfoPushMsg implements Serializable {
    public static final long serialVersionUID = -1648806484096083480L;
    public String deviceId;     //设备id
    public String countdownId;  //倒计时id
    public int startTime;
    public int time;
    public int isPause; //暂停状态
    public int status;

    /**
     * Assigns all six values as given, with no checks; time and isPause are set only here or
     * through their setters.
     */
    public InfoPushCountdownInfo(String deviceId, String countdownId, int startTime, int time, int isPause, int status) {
        this.deviceId = deviceId;
        this.countdownId = countdownId;
        this.startTime = startTime;
        this.time = time;
        this.isPause = isPause;
        this.status = status;
    }

    public InfoPushCountdownInfo() {
    }

    public String getCountdownId() {
        return countdownId;
    }

    public void setCountdownId(String countdownId) {
        this.countdownId = countdownId;
    }

    /**
     * Overrides the InfoPushMsg accessor, so a deviceId set or read through a parent reference
     * uses this class's own field.
     */
    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    /**
     * log() comes from InfoPushMsg and is appended inside the braces after status.
     */
    @Override
    public String toString() {
        return "InfoPushCountdownInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", countdownId='" + countdownId + '\'' +
                ", startTime=" + startTime +
                ", time=" + time +
                ", isPause=" + isPause +
                ", status=" + status +
                log() +
                '}';
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void processData() {
        // The parent step runs first; if getJsonObjectData() then returns null, nothing in this
        // object changes.
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            //解析给InfoPushCountdownInfo赋值
            setCountdownId(jsonObject.optString("countdownId"));
            // optInt and optString give 0 or an empty string for a missing key instead of
            // throwing, so an absent value overwrites an earlier one with that default.
            setStatus(jsonObject.optInt("status"));
            setStartTime(jsonObject.optInt("startTime"));
            setDeviceId(jsonObject.optString("deviceId"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);

        }
    }
}
