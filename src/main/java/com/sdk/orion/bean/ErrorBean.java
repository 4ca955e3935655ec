/*
 * Mutable holder of an int code and a message string, with public fields plus getters and setters.
 * Either constructor may be used: the empty one leaves code 0 and msg null for later filling.
 */
package com.sdk.orion.bean;

/**
 * A server error code and message, carried as JSON in a parse exception.
 */
public class ErrorBean {

    public int code;
    public String msg;

    public ErrorBean() {
    }

    /**
     * Fills both fields at once for building an error in code.
     */
    public ErrorBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


}
