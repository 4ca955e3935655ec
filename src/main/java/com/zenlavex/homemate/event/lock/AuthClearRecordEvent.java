/*
 * Adds no fields; it passes command, serial, uid and result to the base, so subscribers tell it
 * apart by type.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

public class AuthClearRecordEvent extends BaseEvent {

    public AuthClearRecordEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
