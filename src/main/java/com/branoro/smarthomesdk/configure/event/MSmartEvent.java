/*
 * Carries an SDK event as a fixed integer code and a message, plus an optional Bundle of extras
 * that can be replaced after construction. The broadcast managers build one this way to report the
 * UDP send port.
 */
package com.branoro.smarthomesdk.configure.event;

import android.os.Bundle;

/**
 * 事件封装对象
 */

public class MSmartEvent {

    /**
     * 事件码
     */
    public final int eventCode;
    /**
     * 事件描述
     */
    public final String eventMessage;
    /**
     * 额外数据
     */
    public Bundle extraData;

    /**
     * With this constructor extraData stays null until setExtraData is called.
     */
    public MSmartEvent(int eventCode, String eventMessage) {
        this.eventCode = eventCode;
        this.eventMessage = eventMessage;
    }

    public MSmartEvent(int eventCode, String eventMessage, Bundle extra) {
        this.eventCode = eventCode;
        this.eventMessage = eventMessage;
        this.extraData = extra;
    }

    public int getEventCode() {
        return eventCode;
    }

    public String getEventMessage() {
        return eventMessage;
    }

    public Bundle getExtraData() {
        return extraData;
    }

    public void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }
}
