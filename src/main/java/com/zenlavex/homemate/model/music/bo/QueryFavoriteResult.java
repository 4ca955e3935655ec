/*
 * Holds an error code, an error message and a list of QueryFavorite pairs as one serializable
 * result, exposed through public fields and plain accessors.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;
import java.util.List;

public class QueryFavoriteResult implements Serializable{
    public int errorCode;
    public String errorMessage;
    /**
     * Null until set, so callers must check it before iterating.
     */
    public List<QueryFavorite> musicArr;

    public int getErrorCode() {
        return errorCode;
    }


    public String getErrorMessage() {
        return errorMessage;
    }


    public List<QueryFavorite> getMusicArr() {
        return musicArr;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }


    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public void setMusicArr(List<QueryFavorite> musicArr) {
        this.musicArr = musicArr;
    }
}
