/*
 * Holds the parsed fields of one push payload: a type, an authorization id, a time, a door lock
 * record id, a name and a device id. The raw JSON, a timestamp string and a DoorUserData object
 * are also kept. Those three fields are transient, so Java serialization skips them and they are
 * null in a deserialized copy, while the other fields survive.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

import org.json.JSONObject;

public class PayloadData extends BaseBo implements Serializable{

    /**
     *默认序列ID
     */
    public static final long serialVersionUID = 2664497987475704801L;

    public int type;
    /** 授权ID */
    public int authorizedId;

    /** 门锁信息时有效 */
    public int time;

    /**
     * Transient: kept only in memory and dropped when the object is serialized.
     */
    public transient JSONObject payloadJSON;

    public String doorLockRecordId;//门锁记录ID

    /** 门锁信息时有效 */
    public String name;
    public String deviceId;

    /**
     * Transient like payloadJSON, so it is null after deserialization; it is separate from the int
     * time field and from BaseBo's create time.
     */
    public transient String timestamp;

    /** 门锁信息时有效 */
    public transient DoorUserData doorUser;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAuthorizedId() {
        return authorizedId;
    }

    public void setAuthorizedId(int authorizedId) {
        this.authorizedId = authorizedId;
    }

    /**
     * Only calls BaseBo's version and returns its value unchanged.
     */
    @Override
    public long getCreateTime() {
        return super.getCreateTime();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getTime() {
        return time;
    }

    public DoorUserData getDoorUser() {
        return doorUser;
    }

    public void setDoorUser(DoorUserData doorUser) {
        this.doorUser = doorUser;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public JSONObject getPayloadJSON() {
        return payloadJSON;
    }

    public void setPayloadJSON(JSONObject payloadJSON) {
        this.payloadJSON = payloadJSON;
    }

    public String getDoorLockRecordId() {
        return doorLockRecordId;
    }

    public void setDoorLockRecordId(String doorLockRecordId) {
        this.doorLockRecordId = doorLockRecordId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public String toString() {
        // Prints only name, doorLockRecordId and deviceId, then appends BaseBo's toString; type,
        // authorizedId, time and the transient fields are left out.
        return "PayloadData{" +
                "name=" + name+
                ", doorLockRecordId=" + doorLockRecordId +
                ", deviceId=" + deviceId +
                "} "+super.toString();
    }
}
