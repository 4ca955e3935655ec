/*
 * Mutable holder of a response envelope with two int fields, two message strings and a raw JSON
 * payload. Keeping data as a JsonElement leaves it unconverted, so one envelope class serves any
 * payload and the caller picks the target type afterward. An int field that is never set stays 0.
 */
package com.sdk.orion.bean;

import com.google.gson.JsonElement;

/**
 * Envelope of the content service: err 1 with code/message, or err with msg, and data.
 */
public class BaseContentBean {

    public int err;
    public int code;
    public String message;
    public String msg;
    /**
     * Left as a JsonElement so each caller converts it to its own type.
     */
    public JsonElement data;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }


}
