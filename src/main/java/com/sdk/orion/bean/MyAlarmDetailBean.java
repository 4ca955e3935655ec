/*
 * Holds one alarm's details as public fields with matching accessors: an id, several numeric type
 * codes, a text label, a calendar date, a clock time, a list of weekday numbers and extra ring and
 * scene data. The date, the time and the extra data are each kept in a nested static class,
 * reached through its own field here. No method checks or converts a value, except that
 * getLegalType turns a missing legal_type into an empty string.
 */
package com.sdk.orion.bean;

import java.util.List;

public class MyAlarmDetailBean {
    public int alarm_id;
    public int alarm_type;
    /**
     * Stays null until assigned, so getDate() can return null and callers must check before
     * reading its parts.
     */
    public DateBean date;
    public ExtraInfoBean extra_info;
    public String legal_type;
    public int sub_type;
    public String text;
    public TimeBean time;
    public int type;
    /**
     * Holds Integer objects, so a null element throws NullPointerException when unboxed to int,
     * and a null list stays null.
     */
    public List<Integer> week;

    public int getAlarm_id() {
        return alarm_id;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public int getAlarm_type() {
        return alarm_type;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public DateBean getDate() {
        return date;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public ExtraInfoBean getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(ExtraInfoBean extra_info) {
        this.extra_info = extra_info;
    }

    /**
     * Maps a null legal_type to "" so callers can compare or display it without a null check; any
     * other value, including "", is returned unchanged.
     */
    public String getLegalType() {
        return legal_type == null ? "" : legal_type;
    }

    public void setLegalType(String legalType) {
    }

    public int getSub_type() {
        return sub_type;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    /**
     * A calendar date held as three separate ints with no range check, so a month of 13 or a day
     * of 0 is stored as given.
     */
    public static class DateBean {
        public int month;
        public int year;
        public int day;

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getDay() {
            return day;
        }

        public void setDay(int day) {
            this.day = day;
        }
    }

    /**
     * Ring text, ring type and a scene id kept with the alarm; scene_id is 0 until set.
     */
    public static class ExtraInfoBean {
        public String ring_text;
        public String ring_type;
        public int scene_id;

        public String getRing_text() {
            return ring_text;
        }

        public void setRing_text(String ring_text) {
            this.ring_text = ring_text;
        }

        public String getRing_type() {
            return ring_type;
        }

        public void setRing_type(String ring_type) {
            this.ring_type = ring_type;
        }

        public int getScene_id() {
            return scene_id;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }
    }

    /**
     * A clock time split into hour, minute and second ints, each stored as given with no range
     * check.
     */
    public static class TimeBean {
        public int hour;
        public int minute;
        public int second;

        public int getHour() {
            return hour;
        }

        public void setHour(int hour) {
            this.hour = hour;
        }

        public int getMinute() {
            return minute;
        }

        public void setMinute(int minute) {
            this.minute = minute;
        }

        public int getSecond() {
            return second;
        }

        public void setSecond(int second) {
            this.second = second;
        }
    }
}
