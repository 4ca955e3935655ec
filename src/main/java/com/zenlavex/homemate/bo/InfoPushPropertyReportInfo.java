/*
 * Push message carrying a device property report. processData runs the parent step, reads
 * deviceId, time, deviceType, subDeviceType and isAlarm from the JSON object, and plays a bundled
 * sound through a new SoundPool when a payload is present and its type is 12. It then stores the
 * values it read and names the activities for the notification, message list, detail view and
 * in-app dialog, with the in-app dialog enabled.
 */
package com.zenlavex.homemate.bo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.google.gson.Gson;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.push.InfoPushMsg;
import com.zenlavex.vihomelib.R;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 设备属性上报推送消息
 */

public class InfoPushPropertyReportInfo extends InfoPushMsg implements Serializable {
    public static final long serialVersionUID = -4688036355774472744L;

    /**
     * JSON keys read by processData.
     */
    public static final transient String IS_ALARM = "isAlarm";
    public static final transient String PAYLOAD = "payload";

    public String deviceId;//设备id
    /**
     * value1 to value4, online and alarmType are filled only by the constructor or setters;
     * processData leaves them untouched.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int online;//在线状态
    public int alarmType;//报警类型
    public int time;//时间
    public int deviceType;//设备类型
    public int subDeviceType;//子类型
    public PayloadData payloadData;//推送payload数据
    // 推送是否为报警
    public int isAlarm;

    // 前四个参数不使用
    public InfoPushPropertyReportInfo(String title,
                                      String content,
                                      int type,
                                      long createTime,
                                      String deviceId,
                                      int value1,
                                      int value2,
                                      int value3,
                                      int value4,
                                      int online,
                                      int alarmType) {
        // time, deviceType, subDeviceType, isAlarm and payloadData are not set here and keep their
        // defaults.
        this.deviceId = deviceId;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.online = online;
        this.alarmType = alarmType;
    }

    public InfoPushPropertyReportInfo() {

    }

    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getValue1() {
        return value1;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public int getValue2() {
        return value2;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public int getValue3() {
        return value3;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public int getValue4() {
        return value4;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getAlarmType() {
        return alarmType;
    }

    public void setAlarmType(int alarmType) {
        this.alarmType = alarmType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public void setSubDeviceType(int subDeviceType) {
        this.subDeviceType = subDeviceType;
    }

    public int getIsAlarm() {
        return isAlarm;
    }

    public void setIsAlarm(int isAlarm) {
        this.isAlarm = isAlarm;
    }

    public PayloadData getPayloadData() {
        return payloadData;
    }

    public void setPayloadData(PayloadData payloadData) {
        this.payloadData = payloadData;
    }

    /**
     * Prints deviceId through deviceType, followed by the parent's log(); subDeviceType, isAlarm
     * and payloadData do not appear.
     */
    @Override
    public String toString() {
        return "PushPropertyReportInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", online=" + online +
                ", alarmType=" + alarmType +
                ", time=" + time +
                ", deviceType=" + deviceType +
                log() +
                '}';
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }


    @Override
    public void processData() {
        // The parent step must run first; a null JSON object leaves every field as it was.
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            //解析给InfoPushPropertyReportInfo赋值
            String deviceId = jsonObject.optString("deviceId");
            int time = jsonObject.optInt("time");

            int deviceType = jsonObject.optInt("deviceType");//设备类型
            int subDeviceType = jsonObject.optInt("subDeviceType");//设备类子型
            // isNull is true both for a missing key and for an explicit JSON null, so both give 0;
            // otherwise optInt converts the value, so {"isAlarm":1} yields 1 and {"isAlarm":"x"}
            // yields 0.
            int isAlarmTemp = jsonObject.isNull(IS_ALARM) ? 0 : jsonObject.optInt(IS_ALARM);
            // payload类型为12时播放提示音
            if (!jsonObject.isNull(PAYLOAD)) {
                // optString returns the payload's JSON text whether it was sent as an embedded
                // object or as a string, and Gson maps that text to PayloadData. Malformed text
                // throws JsonSyntaxException, which is not caught here and skips the setters
                // below.
                Gson gson = new Gson();
                PayloadData payloadData = gson.fromJson(jsonObject.optString(PAYLOAD), PayloadData.class);
                // Gson returns null for empty input, hence the null check before the type is read.
                if (payloadData != null) {
                    if (payloadData.getType() == 12) {
                        // Without an application context the sound is skipped and parsing
                        // continues.
                        Context context = ViHomeApplication.getContext();
                        if (context != null) {
                            int lockAlarm = R.raw.lock;
                            // A new pool is created for each such message, allowing up to 10
                            // simultaneous streams on the system audio stream.
                            SoundPool soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
                            // Loading is asynchronous, so playback starts from the load-complete
                            // listener rather than right after this call.
                            soundPool.load(context, lockAlarm, 1);

                            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                                @Override
                                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                                    // The arguments are the sound id, left and right volume 1,
                                    // priority 0, no loop and normal rate 1.
                                    soundPool.play(1, 1, 1, 0, 0, 1);
                                }
                            });
                        }
                    }
                }
            }

            // These fields are assigned only after the payload step, so an exception there leaves
            // them unchanged.
            setIsAlarm(isAlarmTemp);
            setDeviceId(deviceId);//设备id
            setTime(time);//时间
            setDeviceType(deviceType);//设备类型
            setSubDeviceType(subDeviceType);//设备类子型
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.security.SecurityMessageActivity");
            setShowDialogAfterEnterApp(false);
            // Unlike the countdown, online and timer messages, this one enables the in-app dialog
            // and also names a scheme activity and a dialog activity.
            setShowDialogOnApp(true);
            setMsgSchemeUrl("com.zenlavex.homemate.message.SensorStatusRecordActivity");
            setShowDialogActivityUrl("com.zenlavex.homemate.device.manage.SensorDialogActivity");
        }
    }

}
