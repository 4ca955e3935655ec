/*
 * Pairs a base result (command, serial, uid, result) with an AuthUnlockData, a DoorUserData and a
 * string code, all stored as given and exposed through getters.
 */
package com.zenlavex.homemate.event.lock;

import com.zenlavex.homemate.bo.AuthUnlockData;
import com.zenlavex.homemate.bo.DoorUserData;
import com.zenlavex.homemate.event.BaseEvent;

public class AuthUnlockEvent extends BaseEvent {
    public AuthUnlockData authUnlockData;
    public DoorUserData doorUserData;
    /**
     * Stored exactly as passed in; this class neither checks nor builds it.
     */
    public String code;

    public AuthUnlockEvent(AuthUnlockData authUnlockData, DoorUserData doorUserData,
                           int cmd, long serial, String uid, int result, String code) {
        super(cmd, serial, uid, result);
        this.authUnlockData = authUnlockData;
        this.doorUserData = doorUserData;
        this.code = code;
    }

    public AuthUnlockData getAuthUnlockData() {
        return authUnlockData;
    }

    public String getCode() {
        return code;
    }

    public DoorUserData getDoorUserData() {
        return doorUserData;
    }
}
