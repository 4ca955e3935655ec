/*
 * Holds a named group of timings tied to one device, with a pause flag; the constants are key
 * names for its id, name, pause and show-index fields, and the members are plain getters and
 * setters.
 */
package com.zenlavex.homemate.bo;

public class TimingGroup extends BaseBo {

    public static final long serialVersionUID = -5513802018121373973L;

    public static final transient String TIMING_GROUP_ID = "timingGroupId";
    public static final transient String Name = "name";
    public static final transient String ISPAUSE = "isPause";
    public static final transient String SHOW_INDEX = "showIndex";


    public String timingGroupId;

    /**
     * Defaults to "" so an unset name prints as empty rather than null; SHOW_INDEX has a key here
     * but no matching field in this class.
     */
    public String name = "";

    public String deviceId;
    public int isPause;

    public String getTimingGroupId() {
        return timingGroupId;
    }

    public String getName() {
        return name;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getIsPause() {
        return isPause;
    }

    public void setTimingGroupId(String timingGroupId) {
        this.timingGroupId = timingGroupId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }


    /**
     * Covers all four of its own fields and adds BaseBo's text after the brace.
     */
    @Override
    public String toString() {
        return "TimingGroup{" +
                "timingGroupId=" + timingGroupId +
                ", name='" + name + '\'' +
                ", deviceId=" + deviceId +
                ", isPause=" + isPause +
                "} " + super.toString();
    }
}
