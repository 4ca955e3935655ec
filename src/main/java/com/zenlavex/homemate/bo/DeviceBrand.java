/*
 * A brand record holding a brand id, name and type, plus a device type, a language string and a
 * sequence. It carries BaseBo's common fields and has no logic beyond getters and setters.
 */
package com.zenlavex.homemate.bo;

/**
 * 厂家的品牌
 */
public class DeviceBrand extends BaseBo {

    /**
     * Own serialization version for DeviceBrand.
     */
    public static final long serialVersionUID = -7459288058715085332L;

    public static final transient String BRANDID = "brandId";
    /**
     * The constant is named BRANDNMAE but holds "brandName", matching the field. Code must refer
     * to it by that name.
     */
    public static final transient String BRANDNMAE = "brandName";
    public static final transient String BRANDTYPE = "brandType";
    /**
     * Same "deviceType" string as Device.DEVICE_TYPE, declared again in this class.
     */
    public static final transient String DEVICETYPE = "deviceType";
    public static final transient String LANGUAGE = "language";
    public static final transient String SEQUENCE = "sequence";

    public String brandId;
    public String brandName;
    public int brandType;
    public int deviceType;
    public String language;
    public int sequence;

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public int getBrandType() {
        return brandType;
    }

    public void setBrandType(int brandType) {
        this.brandType = brandType;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }


}
