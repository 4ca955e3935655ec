/*
 * Holds one timed device command: which device, a command string with four integer values, the
 * time of day (hour, minute, second), a week value, pulse settings and a pause flag, plus grouping
 * and display fields. The static string constants are key names for these fields. getAction and
 * setAction convert between a Timing and an Action, carrying only the device-command part: device
 * id, command, the four values, name, uid, freq, pulse number, pulse data and theme id. The
 * schedule fields (time, week, pause) and the timing id stay on the Timing alone.
 */
package com.zenlavex.homemate.bo;

public class Timing extends BaseBo {
    public static final long serialVersionUID = -4302409632631868149L;

    public static final transient String COMMAND = "command";
    public static final transient String TIMINGID = "timingId";
    public static final transient String NAME = "name";
    /**
     * The key is "order", which matches the field that stores the command; COMMAND ("command") is
     * a separate key name with no field of that name here.
     */
    public static final transient String ORDER = "order";
    public static final transient String PLUSE_DATA = "pluseData";
    public static final transient String HOUR = "hour";
    public static final transient String MINUTE = "minute";
    public static final transient String SECOND = "second";
    public static final transient String ISPAUSE = "isPause";
    public static final transient String WEEK = "week";
    public static final transient String PLUSE_NUM = "pluseNum";
    public static final transient String FREQ = "freq";
    public static final transient String RESOURCEID = "resourceId";
    public static final transient String IS_HD = "isHD";
    public static final transient String SHOW_INDEX = "showIndex";
    public static final transient String TIMING_GROUPID = "timingGroupId";
    public static final transient String TYPEID = "typeId";
    public static final transient String TIMING_TYPE = "timingType";
    public static final transient String THEMEID = "themeId";

    /**
     * Starts as "" rather than null, as do name, order and themeId, so a Timing from the
     * no-argument constructor has empty strings there until they are set.
     */
    public String timingId = "";

    public String name = "";

    /**
     * Holds the command string: getCommand, setCommand, the constructor and setAction all read or
     * write this field, so the command and the "order" value are the same data.
     */
    public String order = "";

    public String deviceId;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
    public int isPause;
    public int hour;
    public int minute;
    public int second;
    public int week;
    public String pluseData;
    public int pluseNum;
    public int freq;

    public String themeId = "";
    public String timingGroupId;
    public int showIndex;
    public int typeId;
    public int timingType;
    public int isHD;
    public String resourceId;


    public Timing() {
    }

    /**
     * The command argument lands in order. isPause, timingGroupId, showIndex, typeId, timingType,
     * isHD and resourceId are not taken and stay at 0 or null, and passing null for timingId, name
     * or themeId replaces their "" defaults.
     */
    public Timing(String uid, String userName, String deviceId,
                  String timingId, String command, int value1, int value2,
                  int value3, int value4, int hour, int minute, int second,
                  int week, String name, int freq,
                  int pluseNum, String pluseData, String themeId) {
        super();
        // uid and user name go through the setters inherited from BaseBo.
        setUid(uid);
        setUserName(userName);
        this.timingId = timingId;
        this.name = name;
        this.deviceId = deviceId;
        this.order = command;
        this.value1 = value1;
        this.value2 = value2;
        this.value3 = value3;
        this.value4 = value4;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.week = week;
        this.freq = freq;
        this.pluseNum = pluseNum;
        this.pluseData = pluseData;
        this.themeId = themeId;
    }

    /**
     * Returns null for a null Timing instead of throwing. Otherwise it passes device id, command,
     * the four values, name and theme id to the Action constructor, then copies uid, name, freq,
     * pulse number and pulse data through setters; the user name and all schedule fields are not
     * copied. Example: a Timing with deviceId "d1", command "on" and hour 7 yields an Action built
     * from "d1" and "on", with the hour left behind.
     */
    public static Action getAction(Timing t) {
        if (t == null) {
            return null;
        }
        Action action = new Action(t.getDeviceId(), t.getCommand(), t.getValue1(),
                t.getValue2(), t.getValue3(), t.getValue4(), t.getName(), t.getThemeId());
        action.setUid(t.getUid());
        action.setName(t.getName());
        action.setFreq(t.getFreq());
        action.setPluseNum(t.getPluseNum());
        action.setPluseData(t.getPluseData());
        return action;
    }

    public String getTimingId() {
        return timingId;
    }

    public String getName() {
        return name;
    }

    public String getCommand() {
        return order;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getValue1() {
        return value1;
    }

    public int getValue2() {
        return value2;
    }

    public int getValue3() {
        return value3;
    }

    public int getValue4() {
        return value4;
    }

    public int getIsPause() {
        return isPause;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getThemeId() {
        return themeId;
    }

    public int getSecond() {
        return second;
    }

    public String getPluseData() {
        return pluseData;
    }

    public int getWeek() {
        return week;
    }

    public int getPluseNum() {
        return pluseNum;
    }

    public int getFreq() {
        return freq;
    }


    public String getTimingGroupId() {
        return timingGroupId;
    }

    public int getShowIndex() {
        return showIndex;
    }

    public int getTypeId() {
        return typeId;
    }

    public int getIsHD() {
        return isHD;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getTimingType() {
        return timingType;
    }

    public void setPluseNum(int pluseNum) {
        this.pluseNum = pluseNum;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setTimingId(String timingId) {
        this.timingId = timingId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCommand(String command) {
        this.order = command;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    public void setIsPause(int isPause) {
        this.isPause = isPause;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setTimingGroupId(String timingGroupId) {
        this.timingGroupId = timingGroupId;
    }

    public void setShowIndex(int showIndex) {
        this.showIndex = showIndex;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setIsHD(int isHD) {
        this.isHD = isHD;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public void setTimingType(int timingType) {
        this.timingType = timingType;
    }

    /**
     * A null action leaves this Timing unchanged. Otherwise name, uid, device id, command, the
     * four values, freq, pulse data, pulse number and theme id are overwritten with the action's;
     * timingId, hour, minute, second, week, isPause and the grouping fields are left as they were,
     * so an existing schedule survives a new action.
     */
    public void setAction(Action action) {
        if (action == null) {
            return;
        }
        setName(action.getName());
        setUid(action.getUid());
        setDeviceId(action.getDeviceId());
        setCommand(action.getCommand());
        setValue1(action.getValue1());
        setValue2(action.getValue2());
        setValue3(action.getValue3());
        setValue4(action.getValue4());
        setFreq(action.getFreq());
        setPluseData(action.getPluseData());
        setPluseNum(action.getPluseNum());
        setThemeId(action.getThemeId());
    }

    /**
     * The body is empty, so calling setCreateTime on a Timing changes nothing, and no create time
     * reaches BaseBo by this path.
     */
    @Override
    public void setCreateTime(String createTime) {

    }

    /**
     * Prints the order field under the label command. timingGroupId, showIndex, typeId,
     * timingType, isHD and resourceId are omitted, and BaseBo's own text follows the closing
     * brace.
     */
    @Override
    public String toString() {
        return "Timing{" +
                "timingId=" + timingId +
                ", name='" + name + '\'' +
                ", deviceId=" + deviceId +
                ", command='" + order + '\'' +
                ", value1=" + value1 +
                ", value2=" + value2 +
                ", value3=" + value3 +
                ", value4=" + value4 +
                ", isPause=" + isPause +
                ", hour=" + hour +
                ", minute=" + minute +
                ", second=" + second +
                ", week=" + week +
                ", pluseData=" + pluseData +
                ", pluseNum=" + pluseNum +
                ", freq=" + freq +
                ", themeId=" + themeId +
                "} " + super.toString();
    }
}
