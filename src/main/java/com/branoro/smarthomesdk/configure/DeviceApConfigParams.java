/*
 * Mutable holder for the values a device access-point configuration needs: the device hotspot's
 * SSID, password and security setting, and the router's SSID, BSSID, password and security
 * setting. It also carries a random code, a gateway ID, a house ID and a message ID. Every field
 * is public and also has a plain getter and setter; only setRandomCodeArray does more, deriving
 * the hex string form of the random code.
 */
package com.branoro.smarthomesdk.configure;

import com.branoro.iot.sdk.common.utils.Util;

import java.util.Arrays;

/**
* 配网参数
*/

public class DeviceApConfigParams {

    /**
     * Device hotspot password used until setDevicePassword replaces it.
     */
    public static final String DEFAULT_DEVICE_AP_PASSWORD = "12345678";

    // 设备AP热点SSID
    public String mDeviceSSID;
    // 设备AP热点加密密码
    public String mDevicePassword = DEFAULT_DEVICE_AP_PASSWORD;
    // 设备AP热点加密格式
    public String mDeviceSecurityParams;

    // 路由器SSID
    public String mRouterSSID;
    // 路由器BSSID
    public String mRouterBSSID;
    // 路由器Password
    public String mRouterPassword;
    // 路由器加密类型
    public String mRouterSecurityParams;

    /**
     * Assigning this public field directly leaves mRandomCodeStr unchanged; only
     * setRandomCodeArray updates both together.
     */
    public byte[] mRandomCodeArray;
    /**
     * These start as empty strings and the message ID starts as "0", whereas the SSID, BSSID,
     * router password and security fields above stay null until they are set.
     */
    public String mRandomCodeStr = "";
    public String mGatewayID = "";
    public String mHouseID = "";
    public String mMsgID = "0";

    public DeviceApConfigParams() {
    }

    public String getHouseID() {
        return mHouseID;
    }

    public void setHouseID(String houseID) {
        this.mHouseID = houseID;
    }

    public String getDeviceSSID() {
        return mDeviceSSID;
    }

    public void setDeviceSSID(String deviceSSID) {
        this.mDeviceSSID = deviceSSID;
    }

    public String getDevicePassword() {
        return mDevicePassword;
    }

    public void setDevicePassword(String devicePassword) {
        this.mDevicePassword = devicePassword;
    }

    public String getDeviceSecurityParams() {
        return mDeviceSecurityParams;
    }

    public void setDeviceSecurityParams(String deviceSecurityParams) {
        this.mDeviceSecurityParams = deviceSecurityParams;
    }

    public String getRouterSSID() {
        return mRouterSSID;
    }

    public void setRouterSSID(String routerSSID) {
        this.mRouterSSID = routerSSID;
    }

    public String getRouterPassword() {
        return mRouterPassword;
    }

    public void setRouterPassword(String routerPassword) {
        this.mRouterPassword = routerPassword;
    }

    public String getRouterSecurityParams() {
        return mRouterSecurityParams;
    }

    public void setRouterSecurityParams(String routerSecurityParams) {
        this.mRouterSecurityParams = routerSecurityParams;
    }

    public String getRouterBSSID() {
        return mRouterBSSID;
    }

    public void setRouterBSSID(String routerBSSID) {
        this.mRouterBSSID = routerBSSID;
    }

    public byte[] getRandomCodeArray() {
        return mRandomCodeArray;
    }

    /**
     * Each byte is converted by Util.byteToHexString and appended in array order, so the string is
     * the bytes' hex forms joined end to end; a null array stores null but leaves the previous
     * mRandomCodeStr in place.
     */
    public void setRandomCodeArray(byte[] randomCodeArray) {
        this.mRandomCodeArray = randomCodeArray;
        if(mRandomCodeArray != null){
            StringBuilder stringBuilder = new StringBuilder();
            for (byte randomCode :  mRandomCodeArray){
                stringBuilder.append(Util.byteToHexString(randomCode));
            }
            mRandomCodeStr = stringBuilder.toString();
        }
    }

    public String getRandomCodeStr() {
        return mRandomCodeStr;
    }

    /**
     * Overwrites only the string and leaves the byte array as it was, so whichever of the two
     * setters ran last decides the string.
     */
    public void setRandomCodeStr(String randomCodeStr) {
        this.mRandomCodeStr = randomCodeStr;
    }

    /**
     * Reads and writes mGatewayID, despite the shorter name.
     */
    public String getGateway() {
        return mGatewayID;
    }

    public void setGateway(String gateway) {
        this.mGatewayID = gateway;
    }

    public String getMsgID() {
        return mMsgID;
    }

    public void setMsgID(String msgID) {
        this.mMsgID = msgID;
    }

    /**
     * Lists every field, with the random code bytes formatted by Arrays.toString, followed by
     * Object's default identity string.
     */
    @Override
    public String toString() {
        return "DeviceApConfigParams{ mDeviceSSID='" + mDeviceSSID + '\'' +
                " |  mDevicePassword='" + mDevicePassword + '\'' +
                " |  mDeviceSecurityParams='" + mDeviceSecurityParams + '\'' +
                " |  mRouterSSID='" + mRouterSSID + '\'' +
                " |  mRouterBSSID='" + mRouterBSSID + '\'' +
                " |  mRouterPassword='" + mRouterPassword + '\'' +
                " |  mRouterSecurityParams='" + mRouterSecurityParams + '\'' +
                " |  mRandomCodeArray=" + Arrays.toString(mRandomCodeArray) +
                " |  mRandomCodeStr='" + mRandomCodeStr + '\'' +
                " |  mGatewayID='" + mGatewayID + '\'' +
                " |  mHouseID='" + mHouseID + '\'' +
                " |  mMsgID='" + mMsgID + '\'' +
                " |  this=" + super.toString() +
                '}';
    }
}
