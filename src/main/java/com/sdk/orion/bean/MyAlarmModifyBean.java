/*
 * Carries the result of changing an alarm: a message, a new alarm id and a flag for whether the
 * change took effect, each with plain accessors.
 */
package com.sdk.orion.bean;

public class MyAlarmModifyBean {
    public String msg;
    /**
     * Stays 0 until set.
     */
    public int new_alarm_id;
    public boolean is_modified;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getNew_alarm_id() {
        return new_alarm_id;
    }

    public void setNew_alarm_id(int new_alarm_id) {
        this.new_alarm_id = new_alarm_id;
    }

    public boolean isIs_modified() {
        return is_modified;
    }

    public void setIs_modified(boolean is_modified) {
        this.is_modified = is_modified;
    }
}
