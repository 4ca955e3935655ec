package com.zenlavex.homemate.event;

public class OffDelayTimeEvent extends BaseEvent {

    /**
     * 返回关灯延时事件。
     *
     * @param cmd    命令
     * @param serial 序列号
     * @param uid    用户id
     * @param result 结果
     */
    public OffDelayTimeEvent(int cmd, long serial, String uid, int result) {
        // Unlike most events in this package, uid goes into the base constructor instead of a
        // field of this class.
        super(cmd, serial, uid, result);
    }
}
