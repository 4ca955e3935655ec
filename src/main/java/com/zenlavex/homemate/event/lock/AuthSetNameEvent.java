/*
 * Event subclass with no fields of its own; its command, serial, uid and result all live in the
 * base.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.event.BaseEvent;

public class AuthSetNameEvent extends BaseEvent {

    public AuthSetNameEvent(int cmd, long serial, String uid, int result) {
        super(cmd, serial, uid, result);
    }
}
