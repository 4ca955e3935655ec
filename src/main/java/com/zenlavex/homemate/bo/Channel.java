/*
 * A channel record holding its id, an int type, province, city, display name and sequence. It
 * inherits the uid, time and delete fields from BaseBo.
 */
package com.zenlavex.homemate.bo;

/**
 * @ClassName Channel
 * @Description 频道
 */
public class Channel extends BaseBo {


    /**
     * Has its own serialization version, separate from BaseBo's.
     */
    public static final long serialVersionUID = 8338827935279163291L;

    public String channelId;
    /**
     * 频道类型
     */
    public int type;
    public String province;
    public String city;
    public String channelName;
    public int sequence;

    public static final transient String CHANNEL_ID = "channelId";
    /**
     * Hides BaseBo.TYPE with the same string "type", so either reference gives the same key.
     */
    public static final transient String TYPE = "type";
    public static final transient String PROVINCE = "province";
    public static final transient String CITY = "city";
    public static final transient String CHANNEL_NAME = "channelName";
    public static final transient String SEQUENCE = "sequence";


    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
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

    /**
     * Prints only the fields declared here. The inherited uid, times and delete flag are not
     * included.
     */
    @Override
    public String toString() {
        return "Channel{" +
                "channelId='" + channelId + '\'' +
                ", type=" + type +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", channelName='" + channelName + '\'' +
                ", sequence=" + sequence +
                '}';
    }
}
