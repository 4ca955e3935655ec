/*
 * Standalone serializable result holding a numeric result and a uid. It does not extend BaseEvent,
 * so it has no command, no serial and no isSuccess check.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;

public class ApSocketEvent implements Serializable {
    public int result;
    public String uid;

    public ApSocketEvent(int result, String uid) {
        this.result = result;
        this.uid = uid;
    }

    public int getResult() {
        return result;
    }

    public String getUid() {
        return uid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "ApSocketEvent{" +
                "result=" + result +
                ", uid='" + uid + '\'' +
                '}';
    }
}
