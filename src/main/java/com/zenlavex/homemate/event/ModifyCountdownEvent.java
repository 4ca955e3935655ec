/*
 * Carries a modified Countdown with the base command, report time and status; the countdown is
 * stored as given.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Countdown;

public class ModifyCountdownEvent extends BaseEvent {

    public Countdown countdown;

    public ModifyCountdownEvent(int command, long reportTime, int status, Countdown countdown) {
        super(command, reportTime, status);
        this.countdown = countdown;
    }

    public Countdown getCountdown() {
        return countdown;
    }
}
