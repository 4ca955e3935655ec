/*
 * Carries an IR key modification result as command, serial and status.
 */
package com.zenlavex.homemate.event;

public class ModifyIrKeyEvent extends BaseEvent {

    public ModifyIrKeyEvent(int command, long serial, int status) {
        super(command, serial, status);
    }

}
