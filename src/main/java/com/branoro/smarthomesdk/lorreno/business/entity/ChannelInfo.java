/*
 * Plain holder with public fields and no logic; only deviceCode and uuid have getters, so other
 * code reads channelId and name directly.
 */
package com.branoro.smarthomesdk.lorreno.business.entity;

/**
 * One video channel of a LeChange device: the device's serial (device code), the channel's index
 * on it and the uuid the player opens it by ("channelId$deviceCode").
 */
public class ChannelInfo {
    public String deviceCode;
    public String channelId;
    public String name;
    public String uuid;

    public String getDeviceCode() {
        return deviceCode;
    }

    public String getUuid() {
        return uuid;
    }
}
