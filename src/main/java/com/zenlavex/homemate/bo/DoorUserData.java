/*
 * Serializable record that ties a door user id to a device, with an authorizedId, a single type, a
 * list of types and a name, all exposed through plain accessors. The string constants are the keys
 * for four of these fields, and toString appends the BaseBo text after this class's own fields.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;
import java.util.List;

public class DoorUserData extends BaseBo implements Serializable{

    public static final transient String DOORUSER_ID = "doorUserId";
    public static final transient String NAME = "name";
    public static final transient String AUTHORIZED_ID = "authorizedId";
    public static final transient String TYPE = "type";

    /**
     * Declared explicitly, so Java serialization checks this value instead of one computed from
     * the class shape.
     */
    public static final long serialVersionUID = -5314757899795243554L;
    public String doorUserId;
    public String deviceId;
    public int authorizedId;
    public int type;
    public String name;
    public List<Integer> types;

    public String getDoorUserId() {
        return doorUserId;
    }

    public void setDoorUserId(String doorUserId) {
        this.doorUserId = doorUserId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Integer> getTypes() {
        return types;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getTypes and
     * toString.
     */
    public void setTypes(List<Integer> types) {
        this.types = types;
    }

    @Override
    public String toString() {
        return "DoorUserData{" +
                "doorUserId='" + doorUserId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", authorizedId=" + authorizedId +
                ", type=" + type +
                ", name='" + name + '\'' +
                ", types=" + types +
                '}' +" "+
                super.toString();
    }
}
