/*
 * Energy record for one device over one week, adding a week id and a week string to BaseEnergy.
 * The full constructor passes the shared values up, which marks the record active, and the two
 * week fields have plain getters and setters.
 */
package com.zenlavex.homemate.bo.energy;

/**
 * 设备周能耗数据上传:周接口
 */


public class EnergyUploadWeek extends BaseEnergy {

    public static final long serialVersionUID = -8861297361493738104L;
    /**
     * Field-name constants for the week fields, in the same form as the base ENERGY and
     * WORKINGTIME.
     */
    public static final transient String WEEK = "week";
    public static final transient String ENERGYUPLOADWEEKID = "energyUploadWeekId";

    public String energyUploadWeekId;
    public String week;
    public EnergyUploadWeek(){
        super();
    }
    public EnergyUploadWeek(String uid, String deviceId, String userId, String familyId, String energyUploadWeekId, String week,
                            String energy, int workingTime, int delFlag, Long updateTime,
                            Long createTime) {
        // The week id and week come before energy in this argument list, so they must not be
        // shifted when calling.
        super(uid, deviceId, userId,familyId, energy, workingTime, delFlag, updateTime, createTime);
        this.energyUploadWeekId = energyUploadWeekId;
        this.week = week;
    }

    public String getEnergyUploadWeekId() {
        return energyUploadWeekId;
    }

    public void setEnergyUploadWeekId(String energyUploadWeekId) {
        this.energyUploadWeekId = energyUploadWeekId;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        // Unlike the day and month records, a space follows the closing brace, for example
        // EnergyUploadWeek{energyUploadWeekId='w1', week='w'} followed by the base text.
        return "EnergyUploadWeek{" +
                "energyUploadWeekId='" + energyUploadWeekId + '\'' +
                ", week='" + week + '\'' +
                "} "+super.toString();
    }
}
