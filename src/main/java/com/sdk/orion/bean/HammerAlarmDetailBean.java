/*
 * Extends MyAlarmDetailBean with two String fields, event and latest_time, each exposed through a
 * plain getter and setter and null until set.
 */
package com.sdk.orion.bean;

public class HammerAlarmDetailBean extends MyAlarmDetailBean {

    public String event;
    public String latest_time;


    public String getEvent() {
        return event;
    }

    public String getLatest_time() {
        return latest_time;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLatest_time(String latest_time) {
        this.latest_time = latest_time;
    }


}
