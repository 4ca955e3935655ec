/*
 * Push message about a device timer. processData runs the parent step and, when that yields a JSON
 * object, copies all nine fields from it: timingId, deviceId and order as strings, and status,
 * time and value1 to value4 as ints. It then names the notification and message-list activities
 * and turns off both dialog flags. The nine-argument constructor sets the same fields directly.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.push.InfoPushMsg;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 定时推送消息
 */

public class InfoPushTimerInfo extends InfoPushMsg implements Serializable {
    public static final long serialVersionUID = 4248386824790753089L;

    public String timingId;
    public int status;
    public String deviceId;
    public int time;
    public String order;
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    /**
     * Arguments map one to one onto the fields in declaration order, without checks.
     */
    public InfoPushTimerInfo(String timingId,
                             int status,
                             String deviceId,
                             int time,
                             String order,
                             int value1,
                             int value2,
                             int value3,
                             int value4) {
        this.timingId = timingId;
        this.status = status;
        this.deviceId = deviceId;
        this.time = time;
        this.order = order;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
    }

    public InfoPushTimerInfo() {

    }

    /**
     * Overrides the InfoPushMsg accessor, so parent references read and write this class's
     * deviceId.
     */
    @Override
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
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

    public String getTimingId() {
        return timingId;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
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

    /**
     * Prints all nine fields, strings in single quotes, followed by the parent's log().
     */
    @Override
    public String toString() {
        return "InfoPushTimerInfo{" +
                "timingId='" + timingId + '\'' +
                ", status=" + status +
                ", deviceId='" + deviceId + '\'' +
                ", time=" + time +
                ", order='" + order + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                log() +
                '}';
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public void processData() {
        // The parent step runs first; when getJsonObjectData() returns null, every field keeps its
        // prior value.
        super.processData();
        JSONObject jsonObject = getJsonObjectData();
        if (jsonObject != null) {
            //解析给InfoPushTimerInfo赋值
            setTimingId(jsonObject.optString("timingId"));
            setStatus(jsonObject.optInt("status"));
            setDeviceId(jsonObject.optString("deviceId"));
            setTime(jsonObject.optInt("time"));
            // order is read as text, so a numeric order value becomes its decimal string: 5
            // becomes "5".
            setOrder(jsonObject.optString("order"));
            setValue1(jsonObject.optInt("value1"));
            setValue2(jsonObject.optInt("value2"));
            setValue3(jsonObject.optInt("value3"));
            setValue4(jsonObject.optInt("value4"));
            // These four calls run only inside the null check, so a message with no JSON object
            // keeps whatever the parent set for them.
            setNotificationActivityUrl("com.zenlavex.homemate.common.main.MainActivity");
            setMsgActivityUrl("com.zenlavex.homemate.message.CommonMessageActivity");
            setShowDialogAfterEnterApp(false);
            setShowDialogOnApp(false);

        }
    }
}
