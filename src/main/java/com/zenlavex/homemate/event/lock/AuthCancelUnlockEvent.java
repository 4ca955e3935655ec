/*
 * Event subclass that adds nothing to the base and passes command, serial, uid and result straight
 * through.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

public class AuthCancelUnlockEvent extends BaseEvent {
    public AuthCancelUnlockEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
