/*
 * Holds the fields shared by one device's energy reading for a period: device, user and family
 * ids, energy kept as a string, working time and an in-memory active flag. The empty constructor
 * leaves the record inactive with energy "0". The full constructor marks it active and fills the
 * inherited uid, delete flag and timestamps through the base-class setters. The day, week and
 * month records add their own id and period string and pass everything else up here.
 */
package com.zenlavex.homemate.bo.energy;

import com.zenlavex.homemate.bo.BaseBo;

/**
 * 能耗上传数据的公共基类
 */
public class BaseEnergy extends BaseBo {
    /**
     * Static fields are never serialized, so transient changes nothing here; each constant just
     * carries a field name as text, matching the field energy or workingTime.
     */
    public static final transient String ENERGY = "energy";
    public static final transient String WORKINGTIME = "workingTime";

    /**
     * Fixed id for Java serialization; the transient active flag is not part of the serialized
     * form.
     */
    public static final long serialVersionUID = -94612607950051822L;

    /**
     * 设备ID
     */
    public String deviceId;
    /**
     * 用户id
     */
    public String userId;
    //家庭id
    public String familyId;
    /**是否为有效的能耗数据:*/
    public transient boolean active;
    /**
     * 能耗
     */
    public String energy = "0";
    /**
     * 工作时长
     */
    public int workingTime;


    public BaseEnergy() {
        super();
        // A record built empty stays inactive until setActive(true) is called; because active is
        // transient, it also reads back false after Java deserialization.
        active = false;
    }

    /**
     * @param deviceId    设备ID
     * @param userId      用户ID
     * @param familyId    家庭ID
     * @param energy      能耗
     * @param workingTime 工作时长
     * @param delFlag     删除标志
     * @param updateTime  最后更新时间
     * @param createTime  创建时间
     */
    public BaseEnergy(String uid, String deviceId, String userId, String familyId, String energy,
                      int workingTime, int delFlag, Long updateTime, Long createTime) {
        // Inherited fields go through the base setters, while this class's own public fields are
        // assigned directly.
        setUid(uid);
        this.deviceId = deviceId;
        this.userId = userId;
        this.familyId = familyId;
        // Any record built from full values counts as active without a check, so energy may still
        // be null here.
        this.active = true;
        this.energy = energy;
        this.workingTime = workingTime;
        // updateTime and createTime are boxed Long values, so null is passed on to the base
        // setters unchanged.
        setUpdateTime(updateTime);
        setDelFlag(delFlag);
        setCreateTime(createTime);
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

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getEnergy() {
        return energy;
    }

    public void setEnergy(String energy) {
        this.energy = energy;
    }

    public int getWorkingTime() {
        return workingTime;
    }

    public void setWorkingTime(int workingTime) {
        this.workingTime = workingTime;
    }

    public String getFamilyId() {
        return familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    /**
     * Returns the same flag as isActive().
     */
    public boolean getIsActive(){
        return active;
    }
}
