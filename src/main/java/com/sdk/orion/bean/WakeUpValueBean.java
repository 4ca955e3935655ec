/*
 * Holds one alarm time as a datetime string, which is stored and returned without parsing.
 */
package com.sdk.orion.bean;

/**
 * The time value of a wake-up alarm slot.
 */
public class WakeUpValueBean {

    public String datetime;

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }


}
