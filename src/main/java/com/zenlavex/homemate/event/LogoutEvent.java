/*
 * Unlike the other events, the constructor takes uid first, before cmd.
 */
package com.zenlavex.homemate.event;

/**
 * 退出登录的结果。
 */
public class LogoutEvent extends BaseEvent {

    public LogoutEvent(String uid, int cmd, long serial, int result) {
        super(cmd, serial, uid, result);
    }
}
