/*
 * Takes result before uid, but passes uid before result to BaseEvent.
 */
package com.zenlavex.homemate.event;

/**
 * 服务器或主机心跳的结果。
 */
public class HeartbeatEvent extends BaseEvent {

    public HeartbeatEvent(int cmd, long serial, int result, String uid) {
        super(cmd, serial, uid, result);
    }
}
