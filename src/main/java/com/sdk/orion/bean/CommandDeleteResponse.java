/*
 * Serializable outcome of a delete, made of a success flag and a message, both set by the only
 * constructor. The flag's accessors are isDeleteSuccess and setDeleteSuccess rather than names
 * based on is_delete.
 */
package com.sdk.orion.bean;

import java.io.Serializable;

public class CommandDeleteResponse implements Serializable {
    public boolean is_delete;
    public String msg;

    public CommandDeleteResponse(boolean is_delete, String msg) {
        this.is_delete = is_delete;
        this.msg = msg;
    }

    public boolean isDeleteSuccess() {
        return is_delete;
    }

    public String getMsg() {
        return msg;
    }

    public void setDeleteSuccess(boolean is_delete) {
        this.is_delete = is_delete;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
