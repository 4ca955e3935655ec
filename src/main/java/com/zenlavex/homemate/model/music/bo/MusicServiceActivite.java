/*
 * Holds an error code, an error message and an end time stored as a long, as one serializable
 * result; the two static constants spell the names of the errorMessage and endTimeSec fields.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class MusicServiceActivite implements Serializable{
    public static final long serialVersionUID = -6823782434475013635L;

    public int errorCode;

    public String errorMessage;

    /**
     * The value is 0 until set, and toString prints the raw number without turning it into a date.
     */
    public long endTimeSec;

    public long getEndTimeSec() {
        return endTimeSec;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setEndTimeSec(long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MusicServiceActivite{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", endTimeSec=" + endTimeSec +
                '}';
    }

    /**
     * Being static, these constants are not written when an instance is serialized.
     */
    public static final transient String ERRORMESSAGE = "errorMessage";
    public static final transient String ENDTIMEDESC = "endTimeSec";
}
