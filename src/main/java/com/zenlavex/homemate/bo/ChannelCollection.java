/*
 * A collection entry that links an int channel id to a device id, together with an HD flag and a
 * country id. It adds getters and setters on top of BaseBo's common fields.
 */
package com.zenlavex.homemate.bo;

public class ChannelCollection extends BaseBo {

    public static final long serialVersionUID = -4881465143183894263L;

    public String channelCollectionId;
    /**
     * Held as an int here, while Channel stores its channelId as a String.
     */
    public int channelId;
    public int isHd;
    public String countryId;
    /**
     * Has no key constant in this class. The inherited BaseBo.DEVICE_ID holds the same "deviceId"
     * string.
     */
    public String deviceId;

    public static final transient String CHANNEL_COLLECTION_ID = "channelCollectionId";
    public static final transient String CHANNEL_ID = "channelId";
    public static final transient String IS_HD = "isHd";
    public static final transient String COUNTRY_ID = "countryId";

    public String getChannelCollectionId() {
        return channelCollectionId;
    }

    public void setChannelCollectionId(String channelCollectionId) {
        this.channelCollectionId = channelCollectionId;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public int getIsHd() {
        return isHd;
    }

    public void setIsHd(int isHd) {
        this.isHd = isHd;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
