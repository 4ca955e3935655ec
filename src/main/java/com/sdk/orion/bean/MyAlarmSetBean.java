/*
 * Carries the result of setting an alarm: the alarm's id, a message and a flag for whether it was
 * set, all with plain accessors.
 */
package com.sdk.orion.bean;

public class MyAlarmSetBean {
    public int alarm_id;
    public String msg;
    public boolean is_set;

    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isIs_set() {
        return is_set;
    }

    public void setIs_set(boolean is_set) {
        this.is_set = is_set;
    }
}
