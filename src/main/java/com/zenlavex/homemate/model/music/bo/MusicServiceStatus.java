/*
 * Wraps an error code, an error message and a list of MusicStatus entries as one serializable
 * response, and toString prints all three.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;
import java.util.List;

public class MusicServiceStatus implements Serializable{
    /**
     * Several result classes here share this value; keep it unchanged so that stored instances
     * still deserialize.
     */
    public static final long serialVersionUID = -6823782434475013635L;

    public int errorCode;

    public String errorMessage;

    /**
     * Null until assigned; toString then prints data=null, and iterating the list needs a null
     * check.
     */
    public List<MusicStatus> data;

    public List<MusicStatus> getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setData(List<MusicStatus> data) {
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
        return "MusicServiceStatus{" +
                "errorCode=" + errorCode +
                ", errorMessage='" + errorMessage + '\'' +
                ", data=" + data +
                '}';
    }
}
