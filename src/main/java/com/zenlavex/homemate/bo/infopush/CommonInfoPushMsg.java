/*
 * Push message that runs the base processing, then reads uid, deviceId and a time in seconds from
 * the JSON data and fixes where the app goes when the notification or the in-app dialog is tapped.
 * Subclasses call processData first and then read their own keys from the same JSON object. If no
 * JSON object is available, none of these fields or navigation targets are set.
 */
package com.zenlavex.homemate.bo.infopush;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 推送实体类，解析uid、设备ID和推送时间
 */
public class CommonInfoPushMsg extends InfoPushMsg implements Serializable {
    public String uid;//服务端推送的uid
    public String deviceId;//服务端推送的设备ID
    public long time;//推送时间（秒）

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


    @Override
    public void processData() {
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            String uid = null;
            // isNull is true for a missing key and for JSON null, so uid stays Java null in both
            // cases instead of optString turning it into text.
            if (!jsonObject.isNull("uid")) {
                uid = jsonObject.optString("uid");
            }
            // optString with no fallback gives an empty string when the key is absent, so deviceId
            // is never null after this.
            String deviceId = jsonObject.optString("deviceId");
            // Current time in whole seconds, cast to int; for example, 5,500 ms gives 5.
            int now = (int) (System.currentTimeMillis() / 1000);
            int time = now;
            // Falls back to now when time is absent or null; a present but non-numeric value gives
            // 0 from optInt.
            if (!jsonObject.isNull("time")) {
                time = jsonObject.optInt("time");
            }
            setUid(uid);
            setDeviceId(deviceId);
            setTime(time);
            //点击通知后，跳转到该界面
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            //推送后，在app弹框，若点击“应用”后，返回的界面
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            //进入APP后是否弹出推送对话框
            setShowDialogAfterEnterApp(false);
            //在APP中是否弹出推送对话框
            setShowDialogOnApp(false);
        }
    }

    @Override
    public String toString() {
        // log() is appended right after time with no separator.
        return "CommonInfoPushMsg{" +
                "uid='" + uid + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", time=" + time +
                log() +
                '}';
    }
}
