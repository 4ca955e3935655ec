/*
 * Carries a timer deletion result as command, serial and status only.
 */
package com.zenlavex.homemate.event;

public class DeleteTimerEvent extends BaseEvent {

    public DeleteTimerEvent(int command, long serial, int status) {
        super(command, serial, status);
    }
}
