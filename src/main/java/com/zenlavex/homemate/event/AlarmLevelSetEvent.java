package com.zenlavex.homemate.event;

/**
 * 门磁密封报警灵敏度设置
 */

public class AlarmLevelSetEvent extends BaseEvent {

    public String deviceId;
    public int alarmLevel;
    public int delayTime;

    /**
     * 门磁密封报警灵敏度
     *
     * @param cmd cmd
     * @param serial serial
     * @param uid uid
     * @param result 成功与否 return int ,0，成功，其他失败
     */
    public AlarmLevelSetEvent(int cmd, long serial, String uid, int result) {
        // Only cmd, serial, uid and result are set; deviceId stays null, alarmLevel and delayTime
        // stay 0.
        super(cmd, serial, uid, result);
    }

    /**
     * 门磁密封报警灵敏度
     *
     * @param uid uid
     * @param deviceId 设备ID
     * @param alarmLevel 灵敏度等级
     * @param delayTime 延迟时间
     * @param result 成功与否 return int ,0，成功，其他失败
     */
    public AlarmLevelSetEvent(int cmd, long serial,String uid, String deviceId, int alarmLevel, int delayTime, int result) {
        // uid is stored in the base class here, so getUid returns it.
        super(cmd, serial, uid, result);
        this.deviceId = deviceId;
        this.alarmLevel = alarmLevel;
        this.delayTime = delayTime;
    }

    public int getAlarmLevel() {
        return alarmLevel;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
