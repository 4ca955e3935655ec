/*
 * Carries the result of a registration request with a user id, on top of the base command, serial
 * and result.
 */
package com.zenlavex.homemate.event;

public class RegisterEvent extends BaseEvent {
    public String userId;

    public RegisterEvent(int cmd, long serial, int result, String userId) {
        super(cmd, serial, result);
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

}
