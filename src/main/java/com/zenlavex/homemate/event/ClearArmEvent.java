/*
 * Result event with command, serial, uid and result; the constructor leaves deviceId null.
 */
package com.zenlavex.homemate.event;

public class ClearArmEvent extends BaseEvent {
    public String deviceId;


    public ClearArmEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
