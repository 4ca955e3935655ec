/*
 * Common base for the operation-result events. It stores a command code, a serial number, a uid
 * and a numeric result, plus an optional parsed BaseResult and its JSON payload. Subclasses pick
 * the constructor that matches what their response carries and add their own fields. Callers then
 * test isSuccess, which treats a result of 0 as success.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.model.base.BaseResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 操作结果通知的基类
 */
public class BaseEvent implements Serializable{

    public boolean isSuccess;
    public int cmd;
    public long serial;
    public String uid;
    public int result;
    public BaseResult baseResult;

    public JSONObject payloadJson;

    public BaseEvent(int cmd, long serial, int result) {
        this.cmd = cmd;
        this.serial = serial;
        this.result = result;
    }

    public BaseEvent(String uid, long serial, int result) {
        this.uid = uid;
        this.serial = serial;
        this.result = result;
    }


    public BaseEvent(int cmd, long serial, String uid, int result) {
        this.cmd = cmd;
        this.serial = serial;
        this.uid = uid;
        this.result = result;
    }


    public BaseEvent(int result, String uid) {
        this.result = result;
        this.uid = uid;
    }

    /**
     * Copies through the getters, so a subclass that overrides getUid hands over its own uid. The
     * BaseResult and JSON object are shared by reference, not duplicated.
     */
    public BaseEvent(BaseEvent baseEvent) {
        this.cmd = baseEvent.getCmd();
        this.serial = baseEvent.getSerial();
        this.uid = baseEvent.getUid();
        this.result = baseEvent.getResult();
        this.baseResult = baseEvent.getBaseResult();
        this.payloadJson = baseEvent.getPayloadJson();
    }

    /**
     * Takes cmd, serial, uid and result from the BaseResult, so baseResult must not be null;
     * otherwise the field reads throw NullPointerException.
     */
    public BaseEvent(BaseResult baseResult, JSONObject payloadJson) {
        this(baseResult.cmd, baseResult.serial, baseResult.uid, baseResult.result);
        this.baseResult = baseResult;
        this.payloadJson = payloadJson;
    }

    public BaseResult getBaseResult() {
        return baseResult;
    }

    public int getCmd() {
        return cmd;
    }

    public JSONObject getPayloadJson() {
        return payloadJson;
    }

    public int getResult() {
        return result;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    /**
     * 是否成功
     *
     * @return true成功  false，不成功
     */
    public boolean isSuccess() {
        // Example: a result of 0 gives true, and any other value, such as 1 or -1, gives false.
        return result == 0;
    }

    public void setBaseResult(BaseResult baseResult) {
        this.baseResult = baseResult;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setPayloadJson(JSONObject payloadJson) {
        this.payloadJson = payloadJson;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Reads the uid field declared here, not any same-named field a subclass declares.
        return "cmd=" + cmd + " result=" + result + " serial=" + serial + " uid=" + uid;
    }
}
