/*
 * Event object that BaseLockEventReport receives from the EventBus; it reads cmd, serial, uid,
 * result and payloadJson from it. The constructor fixes the four header values, while the payload
 * JSON and a BaseResult are attached later through setters. A result of 0 counts as success.
 */
package com.zenlavex.homemate.model.lock.c1.event;

import com.zenlavex.homemate.model.base.BaseResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 门锁AP回调数据保存
 *
 */
public class LockDataReceiveEvent implements Serializable {

    public int cmd;
    public int result;
    public long serial;
    public String uid;
    public JSONObject payloadJson;
    public BaseResult baseResult;
    public boolean isSuccess;


    public LockDataReceiveEvent(int cmd, long serial, String uid, int result) {
        this.cmd = cmd;
        this.serial = serial;
        this.uid = uid;
        this.result = result;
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
     * Computed from result, where 0 means success and any other code means failure.
     */
    public boolean isSuccess() {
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
        // Leaves out payloadJson and baseResult, so log lines show only the four header values.
        return "cmd=" + cmd + " result=" + result + " serial=" + serial + " uid=" + uid;
    }
}
