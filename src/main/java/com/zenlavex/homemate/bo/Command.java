/*
 * Holds everything about one outgoing request: the cmd and serial that CommandBuilder also writes
 * into the JSON body, the target uid, the packed and encrypted payload with its crc, and the
 * RequestConfig that decides how it is sent. CommandBuilder fills it in and registers it by
 * serial, so the serial is the handle for finding it later. Only the payload is copied on the way
 * in and out; the JSON object, request and config are shared by reference.
 */
package com.zenlavex.homemate.bo;

import com.zenlavex.homemate.model.BaseRequest;
import com.zenlavex.homemate.model.base.RequestConfig;

import org.json.JSONObject;


/**
 * Outgoing request envelope: serial, cmd, payload bytes and the JSON body, plus the request and
 * its config.
 */
public class Command{

    public BaseRequest request;

    /**
     * createCmd fills in a default when the caller passed none, and attaches a RequestConf to it
     * if it had none.
     */
    public RequestConfig requestConfig;

    public String uid;

    /**
     * Same value that createCmd put into the JSON under "serial"; ProtocolDispatcher.sCommands
     * keys this command by it.
     */
    public long serial;

    public int cmd;

    public byte[] payload;

    /**
     * Hex text of payload bytes 6 to 9, which is the crc32 field of the packet header. It stays
     * null when packing failed.
     */
    public String crc;

    /**
     * The plain body before encryption. Editing it after the command is built changes neither the
     * payload nor the crc, because both were computed from its text at build time.
     */
    public JSONObject jsonObject;

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setSerial(long serial) {
        this.serial = serial;
    }

    public void setRequest(BaseRequest request) {
        this.request = request;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    /**
     * Stores a copy so the caller's later edits do not change the stored payload. A null argument
     * keeps the previous payload rather than clearing it.
     */
    public void setPayload(byte[] payload) {
        if (payload != null) {
            this.payload = payload.clone();
        }
    }

    public String getUid() {
        return uid;
    }

    public void setCrc(String crc) {
        this.crc = crc;
    }

    public long getSerial() {
        return serial;
    }

    /**
     * Returns a copy, so callers cannot mutate the stored bytes; null stays null.
     */
    public byte[] getPayload() {
        return payload == null ? null : payload.clone();
    }

    public int getCmd() {
        return cmd;
    }

    public JSONObject getJsonObject() {
        return jsonObject;

    }

    public BaseRequest getRequest() {
        return request;
    }

    /**
     * Leaves out the payload and the request object; the label reads "Command" despite the class
     * name.
     */
    @Override
    public String toString() {

        return "Command{" +

                " jsonObject=" + jsonObject +
                " uid='" + uid + '\'' +
                " serial=" + serial +
                " cmd=" + cmd +
                " crc='" + crc + '\'' +
                " requestConfig=" + requestConfig +
                '}';
    }

}
