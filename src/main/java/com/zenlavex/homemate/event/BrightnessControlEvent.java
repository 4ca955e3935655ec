/*
 * Result event for brightness control, carrying the base command, serial, uid and result.
 */
package com.zenlavex.homemate.event;

public class BrightnessControlEvent extends BaseEvent {
    public BrightnessControlEvent(int cmd, long serial, String uid,int result) {
        super(cmd, serial, uid,result);
    }

}
