/*
 * Carries a uid and an update time with the base command, serial and result. The uid comes first
 * in the constructor, and getUid overrides the base to return this class's own field.
 */
package com.zenlavex.homemate.event;

public class SetFrequentlyModeEvent extends BaseEvent {
    public long updateTime;
    public String uid;

    /***
     * 通知家庭成员离开或回家的通知事件
     * @param uid
     * @param cmd
     * @param serial
     * @param result
     * @param updateTime
     */
    public SetFrequentlyModeEvent(String uid,int cmd, long serial, int result, long updateTime) {
        super(cmd, serial, result);
        this.uid = uid;
        this.updateTime = updateTime;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public long getUpdateTime() {
        return updateTime;
    }
}
