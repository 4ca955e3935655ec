/*
 * Carries an int event code, -1 unless set, with an optional payload of any type; the one-argument
 * constructor leaves the payload null.
 */
package com.branoro.smarthomesdk.base;

public class EventCenter<T extends Object> {
    //事件编码
    public int eventCode = -1;
    //承载的消息
    public T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }

}
