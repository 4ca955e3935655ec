/*
 * Reports the result of an alarm validity check as an is_valid flag with desc and msg strings.
 */
package com.sdk.orion.bean;

public class MyAlarmCheckBean {

    public String desc;
    public boolean is_valid;
    public String msg;

    public String getDesc() {
        return desc;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * The getter is named isIs_valid; it reads the is_valid field.
     */
    public boolean isIs_valid() {
        return is_valid;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setIs_valid(boolean is_valid) {
        this.is_valid = is_valid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
