/*
 * Serializable message naming a uid, a toMain flag and a load type. It does not extend the base
 * event, so it has no command, serial or result.
 */
package com.zenlavex.homemate.event.main;

import java.io.Serializable;

public class LoadDataEvent implements Serializable {
    public String uid;
    public boolean toMain;
    public int loadType;

    /**
     * Two-argument form: loadType keeps the int default of 0.
     */
    public LoadDataEvent(String uid, boolean toMain) {
        this.uid = uid;
        this.toMain = toMain;
    }

    public LoadDataEvent(String uid, boolean toMain, int loadType) {
        this.uid = uid;
        this.toMain = toMain;
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    public String getUid() {
        return uid;
    }

    public boolean isToMain() {
        return toMain;
    }

    @Override
    public String toString() {
        return "LoadDataEvent{" +
                "uid='" + uid + '\'' +
                ", toMain=" + toMain +
                ", loadType=" + loadType +
                '}';
    }
}
