/*
 * Carries the family, user and device ids that identify one local security device ordering entry,
 * filled by the three-argument constructor or by the setters.
 */
package com.zenlavex.homemate.bo;

/**
 * <li>@description: 本地安防设备排序
 */
public class LocalSecuritySort extends BaseBo {

    //家庭ID
    public String familyId;
    public String userId;
    /** 设备ID */
    public String deviceId;

    /**
     * Stores the three ids exactly as passed; null values are accepted.
     */
    public LocalSecuritySort(String familyId, String userId, String deviceId) {
        this.familyId = familyId;
        this.userId = userId;
        this.deviceId = deviceId;
    }

    /**
     * Leaves every id null, so a caller using this constructor must fill the ids through the
     * setters.
     */
    public LocalSecuritySort() {
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
