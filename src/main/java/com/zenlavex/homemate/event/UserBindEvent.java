package com.zenlavex.homemate.event;

public class UserBindEvent extends BaseEvent {
    /**
     * Carries only the cmd, serial and result of a user binding.
     */
    public UserBindEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }
}
