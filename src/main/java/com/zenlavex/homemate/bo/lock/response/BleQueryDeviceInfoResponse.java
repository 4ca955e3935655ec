/*
 * Holds a lock's device-information reply. It covers BLE and Zigbee MAC addresses, the BLE,
 * hardware, MCU and Zigbee versions, the model ID and the MCU unique code. Most members are plain
 * accessors. Only the Zigbee MAC is normalised: it is lowercased when set and again when read, so
 * a value written straight to the public field still comes back lowercase.
 */
package com.zenlavex.homemate.bo.lock.response;

import android.text.TextUtils;

public class BleQueryDeviceInfoResponse extends BaseBleResponse {
    /**
     * Mac address
     */
    public String bleMAC;
    /**
     * 蓝牙硬件版本
     */
    public String bleVersion;

    /**
     * 硬件版本
     */
    public String hardwareVersion;

    /**
     * 锁的编码
     */
    public String mcuUniqueID;



    /**
     * mcu 版本
     */
    public String mcuVerion;
    /**
     * Model ID of Ble
     */
    public String ModelID;

    /**
     *  zigbee Mac address
     */
    public String zigbeeMAC;




    /**
     * zigbee版本号
     */
    public String zigbeeVersion;

    public String getBleMAC() {
        return bleMAC;
    }

    public String getBleVersion() {
        return bleVersion;
    }

    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public String getMcuUniqueID() {
        return mcuUniqueID;
    }

    public String getMcuVerion() {
        return mcuVerion;
    }

    public String getModelID() {
        return ModelID;
    }

    public String getZigbeeMAC() {
        // TextUtils.isEmpty guards the toLowerCase call against null. The lowercased value is
        // written back into the field, so "AB12CD" is stored and returned as "ab12cd".
        if (!TextUtils.isEmpty(zigbeeMAC)){
            zigbeeMAC   = zigbeeMAC.toLowerCase();
        }
        return zigbeeMAC;

    }

    public String getZigbeeVersion() {
        return zigbeeVersion;
    }

    public void setBleMAC(String bleMAC) {
        this.bleMAC = bleMAC;
    }

    public void setBleVersion(String bleVersion) {
        this.bleVersion = bleVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public void setMcuUniqueID(String mcuUniqueID) {
        this.mcuUniqueID = mcuUniqueID;
    }

    public void setMcuVerion(String mcuVerion) {
        this.mcuVerion = mcuVerion;
    }

    /**
     * The field is named ModelID with a capital M, so this plain assignment sets the field and not
     * the parameter.
     */
    public void setModelID(String modelID) {
        ModelID = modelID;
    }

    public void setZigbeeMAC(String zigbeeMAC) {
        // The raw value is stored first, so null or empty input is kept as given; only non-empty
        // input is then replaced by its lowercase form.
        this.zigbeeMAC = zigbeeMAC;
        if (!TextUtils.isEmpty(zigbeeMAC)){
            this.zigbeeMAC   = zigbeeMAC.toLowerCase();
        }
    }

    public void setZigbeeVersion(String zigbeeVersion) {
        this.zigbeeVersion = zigbeeVersion;
    }






}
