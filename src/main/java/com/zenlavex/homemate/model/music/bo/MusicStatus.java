/*
 * Holds a status code, an end time stored as a long and a uid string, as one serializable entry of
 * the kind that MusicServiceStatus lists.
 */
package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

public class MusicStatus implements Serializable{
    public static final long serialVersionUID = -6823782434475013635L;

    /**
     * Both numeric fields default to 0 when unset, so a real status of 0 or an end time of 0
     * cannot be told apart from a missing value.
     */
    public int status;
    public long endTimeSec;
    public String uid;

    public long getEndTimeSec() {
        return endTimeSec;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setEndTimeSec(long endTimeSec) {
        this.endTimeSec = endTimeSec;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "MusicStatus{" +
                "status=" + status +
                ", endTimeSec=" + endTimeSec +
                ",uid=" + uid +
                '}';
    }
}
