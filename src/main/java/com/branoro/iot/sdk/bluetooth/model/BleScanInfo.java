/*
 * Serializable scan result for one device: rssi and proRssi, name and identity strings,
 * proVersion, deviceBletype, and binding, authorisation, transparent-transmission, OTA and mesh
 * fields. Every field is public, so callers may read or write it directly as well as through the
 * getter and setter pairs, and no setter checks or converts what it stores. toString flattens all
 * fields into one line for logs.
 */
package com.branoro.iot.sdk.bluetooth.model;

import android.support.annotation.NonNull;

import java.io.Serializable;

/**
 * Every field declared here is a primitive or a String, which Java serialization writes as is.
 */
public class BleScanInfo extends BaseBleModel implements Serializable {

    /**
     * Two independent int readings; nothing in this class derives one from the other.
     */
    public int rssi;
    public int proRssi;
    public String name;
    public String deviceSubType;
    public String deviceId;
    public String deviceType;
    public String sn8;
    public int proVersion;
    public int deviceBletype;

    public boolean isConfiged; // 是否已经绑定
    public boolean isConfigable; // 是否可以绑定
    public boolean isCanTranport; //是否能透传
    /**
     * 绑定状态，共计以下几种：
     * <p>1 已绑定<br/>
     * 2 未绑定<br/>
     * 3 绑定到其他用户</p>
     */
    public int bindState;

    /**
     * 授权状态，共计以下几种：
     * <p>1 已授权<br/>
     * 2 未授权<br/>
     * 3 授权到其他用户</p>
     */
    public int authState;
    public int bleTransportState;//透传编码

    public int otaState;//是否能够进行批量ota
    public String meshState; //Mesh 状态，1 处于 mesh 绑定模式，0 未处于 mesh 绑定模式
    public String lastFourForSn; //蓝牙广播sn后四个字节转换成字符串
    public String wifiMac; //wifi mac地址，只有当mesh_state=1时，才有效

    /**
     * Returns the raw stored int; a new instance gives 0, outside the documented 1 to 3, until
     * setAuthState runs.
     */
    public int getAuthState() {
        return authState;
    }

    /**
     * Same as authState: 0 until set, and setBindState accepts any int without range checks.
     */
    public int getBindState() {
        return bindState;
    }

    public int getBleTransportState() {
        return bleTransportState;
    }

    public int getDeviceBletype() {
        return deviceBletype;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceSubType() {
        return deviceSubType;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getLastFourForSn() {
        return lastFourForSn;
    }

    /**
     * Compared as text: a mesh check must look for the String "1", and the value is null until
     * setMeshState runs.
     */
    public String getMeshState() {
        return meshState;
    }

    public String getName() {
        return name;
    }

    public int getOtaState() {
        return otaState;
    }

    public int getProRssi() {
        return proRssi;
    }

    public int getProVersion() {
        return proVersion;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSn8() {
        return sn8;
    }

    /**
     * Per the field note only meaningful when meshState is "1", but returned here whatever
     * meshState holds.
     */
    public String getWifiMac() {
        return wifiMac;
    }

    public boolean isCanTranport() {
        return isCanTranport;
    }

    public boolean isConfigable() {
        return isConfigable;
    }

    public boolean isConfiged() {
        return isConfiged;
    }

    public void setAuthState(int authState) {
        this.authState = authState;
    }

    public void setBindState(int bindState) {
        this.bindState = bindState;
    }

    public void setBleTransportState(int bleTransportState) {
        this.bleTransportState = bleTransportState;
    }

    /**
     * Boolean pairs keep the is prefix on the getter and drop it on the setter, so setCanTranport
     * writes isCanTranport.
     */
    public void setCanTranport(boolean canTranport) {
        isCanTranport = canTranport;
    }

    public void setConfigable(boolean configable) {
        isConfigable = configable;
    }

    public void setConfiged(boolean configed) {
        isConfiged = configed;
    }

    public void setDeviceBletype(int deviceBletype) {
        this.deviceBletype = deviceBletype;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceSubType(String deviceSubType) {
        this.deviceSubType = deviceSubType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLastFourForSn(String lastFourForSn) {
        this.lastFourForSn = lastFourForSn;
    }

    public void setMeshState(String meshState) {
        this.meshState = meshState;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOtaState(int otaState) {
        this.otaState = otaState;
    }

    public void setProRssi(int proRssi) {
        this.proRssi = proRssi;
    }

    public void setProVersion(int proVersion) {
        this.proVersion = proVersion;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSn8(String sn8) {
        this.sn8 = sn8;
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    @NonNull
    @Override
    public String toString() {
        // Concatenation prints null fields as the text null, so the result is never null as
        // @NonNull promises; most values, ints and booleans included, sit in single quotes, e.g.
        // rssi -60 prints rssi='-60', while proVersion and deviceBletype print bare.
        return "BleScanInfo{" +
                "rssi='" + rssi + '\'' +
                ", proRssi='" + proRssi + '\'' +
                ", name='" + name + '\'' +
                ", deviceSubType='" + deviceSubType + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", sn8='" + sn8 + '\'' +
                ", proVersion=" + proVersion +
                ", deviceBletype=" + deviceBletype +
                ", isConfiged='" + isConfiged + '\'' +
                ", isConfigable='" + isConfigable + '\'' +
                ", isCanTranport='" + isCanTranport + '\'' +
                ", bindState='" + bindState + '\'' +
                ", authState='" + authState + '\'' +
                ", bleTransportState='" + bleTransportState + '\'' +
                ", otaState='" + otaState + '\'' +
                ", meshState='" + meshState + '\'' +
                ", lastFourForSn='" + lastFourForSn + '\'' +
                ", wifiMac='" + wifiMac + '\'' +
                "}";
    }

}
