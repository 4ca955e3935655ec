/*
 * Carries only the base command, serial and result of a password change.
 */
package com.zenlavex.homemate.event;

/**
 * @Description:修改密码结果事件
 */
public class ResetPasswordEvent extends BaseEvent {

    public ResetPasswordEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
