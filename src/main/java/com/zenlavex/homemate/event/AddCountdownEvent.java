/*
 * Result event for adding a countdown, carrying the created Countdown next to the base result
 * fields. The countdown can be replaced later through its setter.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Countdown;

public class AddCountdownEvent extends BaseEvent {
    public Countdown countdown;

    public AddCountdownEvent(int cmd, long serial, int result, Countdown countdown) {
        super(cmd, serial, result);
        this.countdown = countdown;
    }

    public Countdown getCountdown() {
        return countdown;
    }

    public void setCountdown(Countdown countdown) {
        this.countdown = countdown;
    }
}
