/*
 * Plain Serializable model of one device: its identifiers, naming, type data and two online flags,
 * set through constructors, setters or the public fields. Its only logic concerns the type form.
 * setDeviceType adds a 0x prefix to two-character values, and getDeviceType0x applies the same
 * rule on read to values that skipped the setter. LAN and WAN status are separate booleans, so a
 * device can be online on one and offline on the other.
 */
package com.branoro.smarthomesdk.configure.device;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Device attribute
 */
public class Device implements Serializable {

    /**
     * This class does not use these string status codes itself; its own online flags are booleans.
     */
    public static final String ONLINE = "1";
    public static final String OFFLINE = "0";

    public static final String ACTIVATED = "1";
    public static final String NOT_ACTIVATED = "0";

    /**
     * The value is fixed so that serialized instances stay readable across compatible changes;
     * changing it makes older serialized data fail to load.
     */
    public static final long serialVersionUID = 3716873555384131845L;

    /**
     * Extension field
     */
    public String deviceDescription;
    /**
     * SN:Device domain
     */
    public String deviceSN;
    /**
     * ID: Device uuid
     */
    public String deviceID;
    // Name：Entered by the user for easy searching
    public String deviceName;
    /**
     * SSID：Name of broadcast
     */
    public String deviceSSID;
    /**
     * Type：Determine the product type
     */
    public String deviceType;
    /**
     * Subtype：Device subtype
     */
    public String deviceSubtype;
    /**
     * Product protocol version,A,B,C,D,E,F,H,X, etc
     */
    public String deviceProtocolVersion;
    /**
     * 局域网在线状态：AP配网或AC配网情况下需要
     */
    public boolean isLanOnline;
    /**
     * 广域网在线状态
     */
    public boolean isWanOnline;
    /**
     * Explicitly null, the same as the default; it is read and written through getDeviceModelNum
     * and setDeviceModelNum.
     */
    public String modelNum = null;
    /**
     * 设备验证码
     */
    public String verificationCode;

    public Device() {

    }

    public Device(String deviceID) {
        this.deviceID = deviceID;
    }

    /**
     * The SN comes first and the ID second. deviceType is stored exactly as given, so a
     * two-character type passed here gets no 0x prefix until it is read through getDeviceType0x.
     * The description, verification code and both online flags keep their defaults.
     */
    public Device(String deviceSn, String deviceID, String deviceName, String deviceSSID, String deviceType, String modelNum, String deviceSubtype, String deviceProtocolVersion) {
        this.deviceSN = deviceSn;
        this.deviceID = deviceID;
        this.deviceName = deviceName;
        this.deviceSSID = deviceSSID;
        this.deviceType = deviceType;
        this.modelNum = modelNum;
        this.deviceSubtype = deviceSubtype;
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String id) {
        this.deviceID = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String nickname) {
        this.deviceName = nickname;
    }

    public String getDeviceProtocolVersion() {
        return deviceProtocolVersion;
    }

    public void setDeviceProtocolVersion(String deviceProtocolVersion) {
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public void setDeviceSN(String sn) {
        this.deviceSN = sn;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String ssid) {
        this.deviceSSID = ssid;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Example: a stored AC returns 0xAC, while a stored 0xAC, 8, null or empty value returns
     * unchanged. A value set through setDeviceType already has the prefix, so this only changes
     * values set through the field or the 8-argument constructor.
     */
    public String getDeviceType0x() {
        return (!TextUtils.isEmpty(deviceType) && deviceType.length() == 2) ? "0x" + deviceType : deviceType;
    }

    public String getDeviceModelNum() {
        return modelNum;
    }

    public void setDeviceModelNum(String modelNum) {
        this.modelNum = modelNum;
    }

    /**
     * Example: AC becomes 0xAC, while 8, 0xAC, an empty string and null are stored unchanged.
     * Calling it again does not double the prefix, because 0xAC is four characters long.
     */
    public void setDeviceType(String deviceType0x) {
        this.deviceType = (!TextUtils.isEmpty(deviceType0x) && deviceType0x.length() == 2) ? "0x" + deviceType0x : deviceType0x;
    }

    public boolean isLanOnline() {
        return isLanOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        this.isLanOnline = lanOnline;
    }

    public boolean isWanOnline() {
        return isWanOnline;
    }

    public void setWanOnline(boolean onlineStatus) {
        this.isWanOnline = onlineStatus;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        // String fields up to deviceSSID are quoted and the rest are printed bare; a null field
        // appears as the text null.
        return "Device{" +
                "deviceDescription='" + deviceDescription + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceType=" + deviceType +
                ", deviceSubtype=" + deviceSubtype +
                ", deviceProtocolVersion=" + deviceProtocolVersion +
                ", isLanOnline=" + isLanOnline +
                ", isWanOnline=" + isWanOnline +
                ", verificationCode=" + verificationCode +
                '}';
    }
}
