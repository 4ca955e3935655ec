/*
 * Serializable base class for devices. It holds the fields every device shares: house, domain,
 * ids, ordering numbers and power and favourite flags. The favourite flag is kept as the strings
 * "1" and "0". Subclasses supply the device type, online state and parsing of local and cloud JSON
 * into a DeviceBean.
 */
package com.branoro.smart.ezopensdk.mideaex.model;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class DeviceBean implements Serializable {

    /**
     * SOURCE retention means this annotation is dropped at compile time, and it declares no
     * members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceIdType {

    }

    public static final String DEVICE_ID_TYPE_APPLIANCE = "0";

    public static final String DEVICE_ID_TYPE_SUB_DEVICE = "1";

    public static final String DEVICE_ID_TYPE_EZ_CAMERA = "2";

    public static final String DEVICE_ID_TYPE_SUGAR_BOX = "3";

    public static final String DEVICE_ID_TYPE_WHALEY = "4";

    public static final String DEVICE_ID_TYPE_SUMMBA = "5";

    public static final String DEVICE_ID_TYPE_485_CAC = "7";

    /**
     * Defaults to "0" until `setDeviceSubType` replaces it.
     */
    public String mDeviceSubType = "0";

    public String mSN = null;

    public int houseId;

    public String houseName;

    public String devId;

    public String devName;

    public String domainId;

    public String domainName;

    public int seqNo;

    public String idType;

    public String powerStatus;

    public String isFavor;

    public int seqNoFavor;

    /**
     * Transient, so serialization skips it and a deserialized bean gets the JVM default of false.
     */
    public transient boolean expandState = false;

    //是否为常用设备
    public void setCommonDevice() {
        isFavor = "1";
    }


    public void cancellCommonDevice() {
        isFavor = "0";
    }


    public boolean isCommonDevice() {
        // Calling equals on the literal is null-safe, so a null `isFavor` gives false.
        return "1".equals(isFavor);
    }

    public String getDeviceSN(){
        // The base class always returns null; subclasses may override.
        return null;
    };

    public abstract String getDeviceType();
    public abstract void setDeviceType(String type);

    public abstract String getDeviceOnlineStats();
    public abstract void setDeviceOnlineStats(String state);

    /**
     * 解析本地设备
     */
    public abstract DeviceBean parseLocalDevice(String deviceJson);

    /**
     * 解析云设备
     */
    public abstract DeviceBean parseDevice(String deviceJson);

    public String getDeviceSubType() {

        return mDeviceSubType;
    }

    public void setDeviceSubType(String type) {
        this.mDeviceSubType = type;
    }

}
