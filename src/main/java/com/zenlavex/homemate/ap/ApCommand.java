/*
 * Mutable holder for one AP command: the encoded message bytes, the source JSON, the uid, serial,
 * cmd number and an optional RequestConfig. Fields are public and are also reached through plain
 * getters and setters. ApCmdManager.getCommand fills every field except requestConfig.
 */
package com.zenlavex.homemate.ap;

import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONObject;

/**
 * 命令实体类
 */

public class ApCommand {

    public byte[] message;
    public JSONObject jsonObject;
    public RequestConfig requestConfig;
    public String uid;
    public long serial;
    public int cmd;

    public byte[] getMessage() {
        return message;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public String getUid() {
        return uid;
    }

    public long getSerial() {
        return serial;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    /**
     * Prints only jsonObject and requestConfig. Message bytes, uid, serial and cmd are left out of
     * the output.
     */
    @Override
    public String toString() {
        return "ApCommand{" +
                "jsonObject=" + jsonObject +
                ", requestConfig=" + requestConfig +
                '}';
    }

}
