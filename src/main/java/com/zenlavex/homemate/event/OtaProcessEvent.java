/*
 * Holds one progress update: command, serial, uid, a progress number, a mac, a stage, a type and a
 * list of types. Unlike the other events here it does not extend BaseEvent, so cmd and serial are
 * its own fields and it is Serializable by itself. Every field is public, and all but cmd and
 * serial also have setters, so one instance can be updated in place.
 */
package com.zenlavex.homemate.event;

import java.io.Serializable;
import java.util.List;

public class OtaProcessEvent implements Serializable {
    public int cmd;
    public long serial;
    public String uid;
    public int process;
    public String mac;
    public int stage;
    public String type;
    /**
     * Stored by reference, so later changes the caller makes to the list show in this event and in
     * toString.
     */
    public List<String> typeList;

    public OtaProcessEvent(int cmd, long serial, String uid, int process, String mac, int stage, String type, List<String> typeList) {
        this.cmd = cmd;
        this.serial = serial;
        this.uid = uid;
        this.process = process;
        this.mac = mac;
        this.stage = stage;
        this.type = type;
        this.typeList = typeList;
    }

    public String getMac() {
        return mac;
    }

    public int getProcess() {
        return process;
    }

    public int getStage() {
        return stage;
    }

    public String getType() {
        return type;
    }


    public List<String> getTypeList() {
        return typeList;
    }

    public String getUid() {
        return uid;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeList(List<String> typeList) {
        this.typeList = typeList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Wraps the string fields in quotes and prints typeList through the list's own toString; a
        // null string prints as null inside the quotes, e.g. uid='null'.
        return "OtaProcessEvent{" +
                "cmd=" + cmd +
                ", serial=" + serial +
                ", uid='" + uid + '\'' +
                ", process=" + process +
                ", mac='" + mac + '\'' +
                ", stage=" + stage +
                ", type='" + type + '\'' +
                ", typeList=" + typeList +
                '}';
    }
}
