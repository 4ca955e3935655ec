/*
 * Carries a nickname change result as command, report time and status.
 */
package com.zenlavex.homemate.event;

public class ModifyNicknameEvent extends BaseEvent {

    public ModifyNicknameEvent(int command, long reportTime, int status) {
        super(command, reportTime, status);
    }
}
