package com.zenlavex.homemate.event;

/**
 * 邮箱验证码结果
 */
public class CheckEmailCodeEvent extends BaseEvent {

    /**
     * 邮箱验证码结果
     *
     * @param cmd    cmd
     * @param serial serial
     * @param result 验证结果 状态说明
     */
    public CheckEmailCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);

    }

}
