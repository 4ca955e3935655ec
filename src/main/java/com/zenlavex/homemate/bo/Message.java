/*
 * Holds one message row: ids for the message, user and device, the text, a read flag, a time, the
 * device type and four generic int values. The fields are public and the accessors are plain, so a
 * value set through either form is seen through both. Unset ints read as 0 and unset strings read
 * as null; nothing is validated.
 */
package com.zenlavex.homemate.bo;

/**
 * 消息（message表）
 */
public class Message extends BaseBo {

    public String messageId;
    public String userId;
    public String deviceId;
    public String text;
    /**
     * The read state is kept as a plain int; this class defines no values for it and accepts any.
     */
    public int readType;
    /**
     * Stored as an int, not a long; this class fixes no unit for it.
     */
    public int time;
    /**
     * A device type code passed through unchecked.
     */
    public int deviceType;
    /**
     * value1 to value4 are free int slots whose meaning this class does not fix.
     */
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getReadType() {
        return readType;
    }

    public void setReadType(int readType) {
        this.readType = readType;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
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

}
