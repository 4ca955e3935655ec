/*
 * Control-reply event that adds a device id to BaseEvent's command, start time and error code, and
 * also records the uid in the inherited field.
 */
package com.zenlavex.homemate.event.clotheshorse;

import com.zenlavex.homemate.event.BaseEvent;

/**
 * 晾衣架控制返回事件
 */

public class ClotheShorseControlEvent extends BaseEvent {
    public String deviceId;

    /**
     * Chains to the four-argument constructor so uid and the base fields are set before deviceId;
     * callers without a device id use that one and leave deviceId null.
     */
    public ClotheShorseControlEvent(String uid, int cmd, long startTime, int errorCode, String deviceId) {
        this(uid, cmd, startTime, errorCode);
        this.deviceId = deviceId;
    }

    public ClotheShorseControlEvent(String uid, int cmd, long startTime, int errorCode) {
        super(cmd, startTime, errorCode);
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // Prints only deviceId; uid and the BaseEvent fields are left out.
        return "ClotheShorseControlEvent{" +
               ", deviceId=" + deviceId + '}';
    }
}
