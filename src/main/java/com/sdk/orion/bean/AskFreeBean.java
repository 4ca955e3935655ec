/*
 * Serializable holder of three strings, a code, a status and a message. Its accessors keep the
 * underscored field names and pass values through unchanged, and each value is null until set.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

public class AskFreeBean implements Serializable {
    public String rst_code;
    public String status;
    public String user_msg;

    public String getRst_code() {
        return rst_code;
    }

    public String getStatus() {
        return status;
    }

    public String getUser_msg() {
        return user_msg;
    }

    public void setRst_code(String rst_code) {
        this.rst_code = rst_code;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_msg(String user_msg) {
        this.user_msg = user_msg;
    }
}
