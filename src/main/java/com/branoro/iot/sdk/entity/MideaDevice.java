/*
 * Describes one device as a serializable set of public fields with matching accessors: identity,
 * naming, online flags, keys, location and feature strings. Two kinds of derived value exist.
 * setDeviceSN and getDeviceEnterpriseCode take the first four characters of the serial as the
 * enterprise code, and setDeviceType prefixes two-character types with "0x". Because the fields
 * are public, direct writes skip both derivations. getMap exports a fixed subset of fields by
 * name, and toString prints a wider one.
 */
package com.branoro.iot.sdk.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class MideaDevice implements Serializable {

    public String deviceSN;
    public String deviceID;
    public String deviceName;
    public String deviceSSID;
    public String deviceType;
    public String deviceSubtype;
    public String deviceProtocolVersion;
    public boolean isLanOnline;
    public boolean isWanOnline;
    public String deviceDescription;
    public byte[] ecdhKey; //ECDH 密钥
    public String randomCodeStr; //随机码

    /**
     * "0000" stays in place until a non-empty serial is set or read through
     * getDeviceEnterpriseCode.
     */
    public String deviceEnterpriseCode = "0000";

    /**
     * 厂家标识
     */
    public String getDeviceEnterpriseCode() {

        // The getter re-derives the code and stores it whenever the serial does not already start
        // with the current code, so reading it can change state. For example, with code "0000" and
        // serial "1234AB" it stores and returns "1234"; a later direct write of deviceSN is picked
        // up on the next read. A null or empty serial keeps the current code. A non-empty serial
        // shorter than four characters makes substring(0, 4) throw
        // StringIndexOutOfBoundsException.
        if (!TextUtils.isEmpty(deviceSN)) {
            if (!deviceSN.startsWith(deviceEnterpriseCode))
                deviceEnterpriseCode = this.deviceSN.substring(0, 4);
        }

        return deviceEnterpriseCode;
    }

    /**
     * A code set here is replaced on the next getDeviceEnterpriseCode call if deviceSN is
     * non-empty and does not start with it.
     */
    public void setDeviceEnterpriseCode(String deviceEnterpriseCode) {
        this.deviceEnterpriseCode = deviceEnterpriseCode;
    }

    public void setEcdhKey(byte[] ecdhKey) {
        this.ecdhKey = ecdhKey;
    }

    public byte[] getEcdhKey() {
        return this.ecdhKey;
    }

    public String getRandomCode() {
        return this.randomCodeStr;
    }

    /**
     * This is the same field exposed as randomCodeStr; there is no separate randomCode field.
     */
    public void setRandomCode(String randomCode) {
        this.randomCodeStr = randomCode;
    }

    public String masterID;
    public String roomID;
    public String roomName;
    public String mac;
    public String protocolVersion;
    public String bleToken;
    /**
     * 模组配网方式
     */
    public MSmartModuleType moduleType = MSmartModuleType.WIFI;
    public String attrs;
    public String isOtherEquipment;

    //蓝牙控制协议版本
    public int bleVersion;

    // UDP接口对应的版本
    public int udpVersion;

    public boolean isSuite = false;

    public byte[] changeData = null;

    /**
     * 设备验证码
     */
    public String verificationCode;

    /**
     * 附加功能码
     */
    public String additionalFeatures;

    /**
     * 设备显示的固件名称
     */
    public String showName;
    // 云为设备提供家庭ID
    public String familyID;

    public String getFamilyID() {
        return familyID;
    }

    public void setFamilyID(String familyID) {
        this.familyID = familyID;
    }

    public String getAdditionalFeatures() {
        return additionalFeatures;
    }

    public void setAdditionalFeatures(String additionalFeatures) {
        this.additionalFeatures = additionalFeatures;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public boolean getIsSuite() {
        return isSuite;
    }

    public void setIsSuite(boolean isSuite) {
        this.isSuite = isSuite;
    }

    public String getIsOtherEquipment() {
        return isOtherEquipment;
    }

    public void setIsOtherEquipment(String isOtherEquipment) {
        this.isOtherEquipment = isOtherEquipment;
    }

    public String getBleToken() {
        return this.bleToken;
    }

    public void setAttrs(String attrs) {
        this.attrs = attrs;
    }

    public String getAttrs() {
        return this.attrs;
    }

    public void setBleToken(String bleToken) {
        this.bleToken = bleToken;
    }

    public String getProtocolVersion() {
        return this.protocolVersion;
    }

    public void setProtocolVersion(String protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public MSmartModuleType getModuleType() {
        return moduleType;
    }

    /**
     * Null is accepted here, but getMap and toString then throw NullPointerException because both
     * call moduleType.getValue().
     */
    public void setModuleType(MSmartModuleType type) {
        this.moduleType = type;
    }

    public String getMac() {
        return this.mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    /**
     * A non-empty serial also overwrites deviceEnterpriseCode with its first four characters, so
     * "12345678" sets it to "1234". A null or empty serial leaves the previous code. The serial
     * needs at least four characters or substring throws.
     */
    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
        if (!TextUtils.isEmpty(deviceSN))
            this.deviceEnterpriseCode = this.deviceSN.substring(0, 4);
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceSSID() {
        return deviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.deviceSSID = deviceSSID;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * A two-character type is stored with a "0x" prefix, so "12" becomes "0x12". Any other length
     * is stored as given, including null and values that already carry the prefix such as "0x12".
     */
    public void setDeviceType(String deviceType) {
        if (deviceType != null && deviceType.length() == 2) {
            deviceType = "0x" + deviceType;
        }
        this.deviceType = deviceType;
    }

    public String getDeviceSubtype() {
        return deviceSubtype;
    }

    public void setDeviceSubtype(String deviceSubtype) {
        this.deviceSubtype = deviceSubtype;
    }

    public String getDeviceProtocolVersion() {
        return deviceProtocolVersion;
    }

    public void setDeviceProtocolVersion(String deviceProtocolVersion) {
        this.deviceProtocolVersion = deviceProtocolVersion;
    }

    public boolean isLanOnline() {
        return isLanOnline;
    }

    public void setLanOnline(boolean lanOnline) {
        isLanOnline = lanOnline;
    }

    public boolean isWanOnline() {
        return isWanOnline;
    }

    public void setWanOnline(boolean wanOnline) {
        isWanOnline = wanOnline;
    }

    public String getDeviceDescription() {
        return deviceDescription;
    }

    public void setDeviceDescription(String deviceDescription) {
        this.deviceDescription = deviceDescription;
    }

    public String getMasterID() {
        return masterID;
    }

    public void setMasterID(String masterID) {
        this.masterID = masterID;
    }

    public void setBleVersion(int version) {
        this.bleVersion = version;
    }

    public int getBleVersion() {
        return this.bleVersion;
    }

    /**
     * 设置Udp版本
     */
    public void setUdpVersion(int udpVersion) {
        this.udpVersion = udpVersion;
    }

    /**
     * 获取Udp版本
     */
    public int getUdpVersion() {
        return this.udpVersion;
    }

    /**
     * Each call builds a new HashMap with ten entries, and null fields stay in it as null values.
     * moduleType is exported as its int code under the key moduleConfigType. Room, family, key,
     * token and version fields are left out.
     */
    public Map<String, Object> getMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceSN", deviceSN);
        map.put("deviceID", deviceID);
        map.put("deviceName", deviceName);
        map.put("deviceSSID", deviceSSID);
        map.put("deviceType", deviceType);
        map.put("deviceSubtype", deviceSubtype);
        map.put("masterID", masterID);
        map.put("mac", mac);
        map.put("moduleConfigType", moduleType.getValue());
        map.put("attrs", attrs);
        return map;
    }

    /**
     * Calling getDeviceEnterpriseCode here means printing the object can rewrite
     * deviceEnterpriseCode from deviceSN.
     */
    @Override
    public String toString() {
        return "MideaDevice{" +
                "deviceEnterpriseCode='" + getDeviceEnterpriseCode() + '\'' +
                ", deviceSN='" + deviceSN + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceSSID='" + deviceSSID + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceSubtype='" + deviceSubtype + '\'' +
                ", deviceProtocolVersion='" + deviceProtocolVersion + '\'' +
                ", isLanOnline=" + isLanOnline +
                ", isWanOnline=" + isWanOnline +
                ", deviceDescription='" + deviceDescription + '\'' +
                ", masterID='" + masterID + '\'' +
                ", roomID='" + roomID + '\'' +
                ", mac='" + mac + '\'' +
                ", bleToken='" + bleToken + '\'' +
                ", moduleConfigType='" + moduleType.getValue() + '\'' +
                ", attrs='" + attrs + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                '}';
    }

    public String getRoomID() {
        return roomID;
    }

    public void setRoomID(String roomID) {
        this.roomID = roomID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
