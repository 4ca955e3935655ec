/*
 * Passes command, serial, uid and result straight to the base event and adds no state of its own.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

public class AuthResendUnlockEvent extends BaseEvent {
    public AuthResendUnlockEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
