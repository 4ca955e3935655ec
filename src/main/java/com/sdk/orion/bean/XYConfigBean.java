/*
 * Groups configuration strings: an access token, several version strings, device and speaker ids,
 * and a serial number. Each field is public, and its getter and setter only read or assign it. All
 * fields start as null, and the class is not Serializable.
 */
package com.sdk.orion.bean;

/**
 * 小雅配置信息
 */
public class XYConfigBean {
    /**
     * The access token is kept as a plain String and returned as is by its getter. The class does
     * not override toString, so the default toString does not print the token.
     */
    public String xyAccessToken;
    public String xyVersion;
    /**
     * The xyDeviceID, xySpeakerDeviceID and xySpeakerID fields are stored independently, and
     * nothing here derives one from another.
     */
    public String xyDeviceID;
    public String xyOsVersion;
    public String xySpeakerDeviceID;
    public String xySpeakerID;
    public String xyRomVersion;
    public String xySpeakerVersion;
    /**
     * Unlike the other fields, speakerSn has no xy prefix, and its accessors getSpeakerSn and
     * setSpeakerSn follow that name.
     */
    public String speakerSn;

    public String getSpeakerSn() {
        return speakerSn;
    }

    public String getXyAccessToken() {
        return xyAccessToken;
    }

    public String getXyDeviceID() {
        return xyDeviceID;
    }

    public String getXyOsVersion() {
        return xyOsVersion;
    }

    public String getXyRomVersion() {
        return xyRomVersion;
    }

    public String getXySpeakerDeviceID() {
        return xySpeakerDeviceID;
    }

    public String getXySpeakerID() {
        return xySpeakerID;
    }

    public String getXySpeakerVersion() {
        return xySpeakerVersion;
    }


    public String getXyVersion() {
        return xyVersion;
    }

    public void setSpeakerSn(String speakerSn) {
        this.speakerSn = speakerSn;
    }

    public void setXyAccessToken(String xyAccessToken) {
        this.xyAccessToken = xyAccessToken;
    }

    public void setXyDeviceID(String xyDeviceID) {
        this.xyDeviceID = xyDeviceID;
    }

    public void setXyOsVersion(String xyOsVersion) {
        this.xyOsVersion = xyOsVersion;
    }

    public void setXyRomVersion(String xyRomVersion) {
        this.xyRomVersion = xyRomVersion;
    }

    public void setXySpeakerDeviceID(String xySpeakerDeviceID) {
        this.xySpeakerDeviceID = xySpeakerDeviceID;
    }

    public void setXySpeakerID(String xySpeakerID) {
        this.xySpeakerID = xySpeakerID;
    }

    public void setXySpeakerVersion(String xySpeakerVersion) {
        this.xySpeakerVersion = xySpeakerVersion;
    }

    public void setXyVersion(String xyVersion) {
        this.xyVersion = xyVersion;
    }
}
