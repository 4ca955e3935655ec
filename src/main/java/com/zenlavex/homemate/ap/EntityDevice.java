/*
 * Serializable holder for one device's MAC, model ID, hardware and software versions, state, name
 * and protocol version. Fields are public and each accessor only reads or writes its field, so
 * direct field access and the getters and setters see the same values.
 */
package com.zenlavex.homemate.ap;

import java.io.Serializable;

public class EntityDevice implements Serializable{
    public String mac;
    public String modelId;
    public String hardwareVersion;
    public String softwareVersion;
    /**
     * Stored as an int with no range check; the class gives no meaning to its values.
     */
    public int deviceState;
    public String deviceName;

    public int protocolVersion;

    public int getProtocolVersion() {
        return protocolVersion;
    }

    public void setProtocolVersion(int protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public int getDeviceState() {
        return deviceState;
    }

    public void setDeviceState(int deviceState) {
        this.deviceState = deviceState;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
