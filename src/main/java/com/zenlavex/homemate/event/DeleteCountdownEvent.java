/*
 * Result event for deleting a countdown, carrying only the base command, serial and result.
 */
package com.zenlavex.homemate.event;

public class DeleteCountdownEvent extends BaseEvent {
    public DeleteCountdownEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
