/*
 * Serializable holder that pairs a family id with an identifier, a geofence string and an int
 * value, with a toString printing all four fields.
 */
package com.zenlavex.homemate.model.family;

import java.io.Serializable;

/**
 * @description 用户在家标识
 */
public class UserTerminalInfo implements Serializable {
    public String familyId;
    public String identifier;
    public String geofence;
    public int value;

    @Override
    public String toString() {
        return "UserTerminalInfo{" +
                "familyId='" + familyId + '\'' +
                ", identifier='" + identifier + '\'' +
                ", geofence='" + geofence + '\'' +
                ", value=" + value +
                '}';
    }
}
