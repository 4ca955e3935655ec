package com.zenlavex.homemate.event;

public class UserBindEvent extends BaseEvent {
    /**
     * Carries only the action, serial and result of a user binding.
     */
    public UserBindEvent(int action, long serial, int result) {
        super(action, serial, result);
    }
}
