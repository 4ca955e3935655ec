package com.zenlavex.homemate.event;

/**
 * 门磁密封报警声音设置
 */
public class AlarmMuteSetEvent extends BaseEvent{

    public String deviceId;
    public int muteStatus;
    public int delayTime;

    /**
     * 门磁密封报警声音
     *
     * @param cmd cmd
     * @param serial serial
     * @param uid uid
     * @param result 成功与否 return int ,0，成功，其他失败
     */
    public AlarmMuteSetEvent(int cmd, long serial, String uid, int result) {
        // Only cmd, serial, uid and result are set; deviceId stays null, muteStatus and delayTime
        // stay 0.
        super(cmd, serial, uid, result);
    }

    /**
     * 门磁密封报警声音
     *
     * @param uid uid
     * @param deviceId 设备ID
     * @param muteStatus 静音状态
     * @param delayTime 延迟时间
     * @param result 成功与否 return int ,0，成功，其他失败
     */
    public AlarmMuteSetEvent(int cmd, long serial, String uid, String deviceId, int muteStatus, int delayTime, int result) {
        // uid is stored in the base class here, so getUid returns it.
        super(cmd, serial, uid, result);
        this.deviceId = deviceId;
        this.muteStatus = muteStatus;
        this.delayTime = delayTime;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getMuteStatus() {
        return muteStatus;
    }
}
