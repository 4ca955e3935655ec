/*
 * Serializable value object that BaseLockEventReport fills from a received LockDataReceiveEvent
 * and hands to its subclasses: command, status, serial, uid, the JSON payload and three ints read
 * from it.
 */
package com.zenlavex.homemate.model.lock.c1.event;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseLockEvent implements Serializable{

    public int cmd;
    public int status;
    public long serial;
    public String uid;
    public int userId;
    public int uniqueId;
    public int modifiedRecord;
    /**
     * BaseLockEventReport stores the received event's JSONObject reference here, and userId,
     * uniqueId and modifiedRecord repeat values already inside it.
     */
    public JSONObject payload;

    public int getCmd() {
        return cmd;
    }

    public int getModifiedRecord() {
        return modifiedRecord;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public long getSerial() {
        return serial;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public int getUniqueId() {
        return uniqueId;
    }

    public int getUserId() {
        return userId;
    }

    /**
     * Only a status of 0 counts as success; any other value, negative ones included, is a failure.
     */
    public boolean isSuccess() {
        return status == 0;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setModifiedRecord(int modifiedRecord) {
        this.modifiedRecord = modifiedRecord;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUniqueId(int uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
