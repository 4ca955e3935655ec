/*
 * Push message for a timer setting. After the base class has processed the payload, processData
 * reads a device id and an integer status from the JSON data. It also sets fixed target screens
 * and switches off both dialog flags. Until processData has run, deviceId and status hold whatever
 * the constructor set.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 可网关触发定时器配置消息推送信息
 * <p>data中包含deviceId和status</p>
 */
public class InfoPushTimerSetInfo extends InfoPushMsg implements Serializable {
    /**
     * 设备ID
     */
    public String deviceId;

    /**
     * 定时器状态
     */
    public int status;

    public InfoPushTimerSetInfo() {
    }

    public InfoPushTimerSetInfo(String deviceId,int status) {
        this.deviceId = deviceId;
        this.status = status;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void processData() {
        // The base processing runs before any field below is read from getJsonObjectData.
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        // A null JSON object leaves every field and flag as it was.
        if (jsonObject != null) {
            // optString and optInt return an empty string and 0 when a key is absent, so a partial
            // payload still yields values.
            setDeviceId(jsonObject.optString("deviceId"));
            setStatus(jsonObject.optInt("status"));
            // Both targets are class names given as plain strings.
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);
        }
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "InfoPushTimerSetInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", status=" + status +
                log() +
                '}';
    }
}
