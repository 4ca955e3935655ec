/*
 * Push message about a device's online state. After the parent processData, the deviceId and
 * online values are read from the JSON object, with a missing key becoming an empty string or 0.
 * The notification and message-list activities are then named, and both dialog flags are turned
 * off.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 设备在线状态推送消息
 */

public class InfoPushDeviceOnlineInfo extends InfoPushMsg implements Serializable {
    public static final long serialVersionUID = 2330248796302318435L;

    public String deviceId;//设备id
    public int online;//在线状态


    /**
     * The second argument is stored in online; there is no separate status field.
     */
    public InfoPushDeviceOnlineInfo(String deviceId, int status) {
        this.deviceId = deviceId;
        online = status;
    }

    public InfoPushDeviceOnlineInfo() {

    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    /**
     * log() from the parent is appended after the online value.
     */
    @Override
    public String toString() {
        return "InfoPushDeviceOnlineInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", online=" + online + "'" +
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
        // With no JSON object the fields and activity settings keep their earlier values.
        if (jsonObject != null) {
            //解析给InfoPushDeviceOnlineInfo赋值
            setDeviceId(jsonObject.optString("deviceId"));
            setOnline(jsonObject.optInt("online"));
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);

        }
    }
}
