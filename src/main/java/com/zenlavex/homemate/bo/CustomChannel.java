/*
 * A user-defined channel tied to a device id, holding an int channel number, a city, a display
 * name, a sequence and an STB channel id. It is a plain getter and setter record on top of BaseBo.
 */
package com.zenlavex.homemate.bo;

/**
 * @ClassName CustomChannel
 * @Description 自定义频道
 */
public class CustomChannel extends BaseBo {


    public static final long serialVersionUID = 8338727933279263288L;

    public String customChannelId;
    /**
     * An int channel number, which is separate from customChannelId, the String id of this record.
     */
    public int channel;
    /**
     * Has no key constant in this class. BaseBo.DEVICE_ID supplies "deviceId".
     */
    public String deviceId;
    public String city;
    public String channelName;
    public int sequence;
    public String stbChannelId;

    public static final transient String CUSTOM_CHANNEL_ID = "customChannelId";
    public static final transient String CHANNEL = "channel";
    public static final transient String CITY = "city";
    public static final transient String CHANNEL_NAME = "channelName";
    public static final transient String SEQUENCE = "sequence";
    /**
     * Key for stbChannelId. The value is readable through getStbChannelId even though toString
     * leaves it out.
     */
    public static final transient String STB_CHANNEL_ID = "stbChannelId";

    public String getCustomChannelId() {
        return customChannelId;
    }

    public void setCustomChannelId(String customChannelId) {
        this.customChannelId = customChannelId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getStbChannelId() {
        return stbChannelId;
    }

    public void setStbChannelId(String stbChannelId) {
        this.stbChannelId = stbChannelId;
    }

    @Override
    public String toString() {
        // Prints every field declared here except stbChannelId, and none of the inherited BaseBo
        // fields.
        return "CustomChannel{" +
                "customChannelId='" + customChannelId + '\'' +
                ", channel=" + channel +
                ", deviceId='" + deviceId + '\'' +
                ", city='" + city + '\'' +
                ", channelName='" + channelName + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
