/*
 * Energy record for one device over one day, adding a day id and a day string to the shared
 * BaseEnergy fields. The full constructor hands the common values to BaseEnergy, which marks the
 * record active, and then stores the two day fields. toString prints those two fields and appends
 * the base class text.
 */
package com.zenlavex.homemate.bo.energy;

/**
 * 设备日能耗数据上传:天接口
 */


public class EnergyUploadDay extends BaseEnergy {


    public static final long serialVersionUID = -637204602971139270L;
    /**
     * Field-name constant for energyUploadDayId; DAY does the same for day.
     */
    public static final transient String ENERGYUPLOADDAYID = "energyUploadDayId";
    public static final transient String DAY = "day";

    public String energyUploadDayId;
    public String day;
    public EnergyUploadDay(){
        super();
    }

    /**
     * @param deviceId       设备ID
     * @param userId         用户ID
     * @param familyId       家庭ID
     * @param energy         能耗
     * @param workingTime    工作时长
     * @param delFlag        删除标志
     * @param updateTime     最后更新时间
     * @param createTime     创建时间
     */
    public EnergyUploadDay(String uid, String deviceId, String userId, String familyId, String energyUploadDayId,
                           String day, String energy, int workingTime, int delFlag, Long updateTime,
                           Long createTime) {
        // The day id and day come between familyId and energy in this argument list, while the
        // base constructor takes energy right after familyId; callers must keep this order.
        super(uid, deviceId, userId,familyId, energy, workingTime, delFlag, updateTime, createTime);
        this.energyUploadDayId = energyUploadDayId;
        this.day = day;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getEnergyUploadDayId() {
        return energyUploadDayId;
    }

    public void setEnergyUploadDayId(String energyUploadDayId) {
        this.energyUploadDayId = energyUploadDayId;
    }

    @Override
    public String toString() {
        // Output looks like EnergyUploadDay{energyUploadDayId='d1', day='d'} with the base text
        // attached directly, with no space.
        return "EnergyUploadDay{" +
                "energyUploadDayId='" + energyUploadDayId + '\'' +
                ", day='" + day + '\'' +
                '}'+super.toString();
    }
}
