/*
 * Energy record for one device over one month, adding a month id and a month string to BaseEnergy.
 * It is filled either field by field after the empty constructor or all at once by the full one.
 * Unlike the day and week records, it has no setter for the month id, so that id is set only
 * through the constructor or direct field access.
 */
package com.zenlavex.homemate.bo.energy;

/**
 * 设备月能耗数据上传:月接口
 */


public class EnergyUploadMonth extends BaseEnergy {


    public static final long serialVersionUID = 7206258383816812589L;
    public static final transient String ENERGYUPLOADMONTHID = "energyUploadMonthId";
    public static final transient String MONTH = "month";

    public String energyUploadMonthId;
    public String month;

    public EnergyUploadMonth(){
        super();
    }
    public EnergyUploadMonth(String uid, String deviceId, String userId, String familyId, String energyUploadMonthId,
                             String month, String energy, int workingTime, int delFlag, Long updateTime,
                             Long createTime) {
        // The month id and month sit between familyId and energy here, but the base constructor
        // takes energy right after familyId.
        super(uid, deviceId, userId,familyId, energy, workingTime, delFlag, updateTime, createTime);
        this.energyUploadMonthId = energyUploadMonthId;
        this.month = month;
    }

    public String getEnergyUploadMonthId() {
        return energyUploadMonthId;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public String toString() {
        // As in the day record, the base text follows the closing brace with no space.
        return "EnergyUploadMonth{" +
                "energyUploadMonthId='" + energyUploadMonthId + '\'' +
                ", month='" + month + '\'' +
                '}'+super.toString();
    }
}
