/*
 * Plain holder for the status fields every server answer shares, with public fields and matching
 * getters and setters; callers compare code with SL_HTTP_SUCCESS to tell success from failure.
 */
package com.branoro.smart.rxretrofit.model;

/**
 * Common fields of every server answer; code {@link #SL_HTTP_SUCCESS} means success.
 */
public class BaseResponse {
    public static final int SL_HTTP_SUCCESS = 0;

    /**
     * A new instance holds 0 here, the same value as SL_HTTP_SUCCESS, until a value is set.
     */
    public int code;
    public String message;
    public String msgId;
    public String external;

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

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }
}
