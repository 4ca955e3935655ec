/*
 * Holds the reply to setting a wake-up alarm: info text, a sound URL, a list of alarm ids and a
 * FormatTime holding start and end date parts with LoopDate entries. Unlike WakeUpListBean,
 * neither this class nor its nested classes implement Serializable. FormatTime and LoopDate have
 * public fields only, with no accessors.
 */
package com.sdk.orion.bean;

import java.util.List;

public class WakeUpSetAlarmBean {
    public String info;
    public String soundsUrl;
    /**
     * Because the elements are Integer objects, an element may be null, and unboxing a null
     * element into an int throws NullPointerException.
     */
    public List<Integer> alarmId;
    public FormatTime formatTime;

    public List<Integer> getAlarmId() {
        return alarmId;
    }

    public FormatTime getFormatTime() {
        return formatTime;
    }

    public String getInfo() {
        return info;
    }

    public String getSoundsUrl() {
        return soundsUrl;
    }

    public void setAlarmId(List<Integer> alarmId) {
        this.alarmId = alarmId;
    }

    public void setFormatTime(FormatTime formatTime) {
        this.formatTime = formatTime;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setSoundsUrl(String soundsUrl) {
        this.soundsUrl = soundsUrl;
    }

    public static class FormatTime{
        public int dateDay;
        public int dateHour;
        public int dateMinute;
        public int dateMonth;
        public int dateSecond;
        public int dateYear;
        public int endDateDay;
        public int endDateHour;
        public int endDateMinute;
        public int endDateMonth;
        public int endDateSecond;
        public int endDateYear;
        public int subType;
        public int superType;
        public List<LoopDate> loopDates;
        /**
         * The loopDurationDate field is typed Object, so its runtime type depends on what filled
         * it, and a reader must check the type before casting.
         */
        public Object loopDurationDate;
    }

    public static class LoopDate{
        public int loopDay;
        public int loopHour;
        public int loopMinute;
        public int loopMonth;
        public int loopSecond;
        public String loopWeek;
        public int loopYear;
    }
}
