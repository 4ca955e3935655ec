/*
 * Carries an error code, an error message and a limit count as one serializable result, and
 * toString prints all three for logging.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class MusicFavorite implements Serializable{
    /**
     * Several classes in this package use this same value; it must stay fixed so that serialized
     * instances of this class keep reading back.
     */
    public static final long serialVersionUID = -6823782434475013635L;

    public int errorCode;

    public String errorMessage;

    public int limitCount;

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public String toString() {
        return "MusicFavorite{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", limitCount=" + limitCount +
                '}';
    }
}
