package com.zenlavex.homemate.event;

/**
 * 手机验证码结果
 */
public class CheckSmsCodeEvent extends BaseEvent {
    /**
     * 手机验证码结果
     *
     * @param cmd    cmd
     * @param serial serial
     * @param result 验证结果 状态说明
     */
    public CheckSmsCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
