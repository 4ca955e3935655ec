/*
 * Wraps an error code, an error message and a list of Order entries as one serializable response;
 * toString prints the list with the list's own toString, which shows data=null when no list was
 * set.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;
import java.util.List;

public class MusicService implements Serializable{
    public static final long serialVersionUID = -6823782434475013635L;

    public int errorCode;

    public String errorMessage;

    /**
     * Null until assigned, so callers must check it before iterating.
     */
    public List<Order> data;

    public List<Order> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setData(List<Order> data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MusicService{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
    /**
     * Static, so it is not part of an instance's serialized state; it holds the errorMessage field
     * name as a string.
     */
    public static final transient String ERRORMESSAGE = "errorMessage";
}
