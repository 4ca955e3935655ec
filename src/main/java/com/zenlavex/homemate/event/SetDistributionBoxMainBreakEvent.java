package com.zenlavex.homemate.event;

public class SetDistributionBoxMainBreakEvent extends BaseEvent {

    /**
     * 断开配电箱的结果事件。
     *
     * @param cmd    命令
     * @param serial 序列号
     * @param uid    用户id
     * @param result 结果
     */
    public SetDistributionBoxMainBreakEvent(int cmd, long serial, String uid, int result) {
        // uid is handed to the base constructor instead of being kept in a field of this class.
        super(cmd, serial, uid, result);
    }
}
