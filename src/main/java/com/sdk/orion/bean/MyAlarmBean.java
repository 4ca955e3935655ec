/*
 * Models one alarm: an id, three int type codes, a TimeBean and DateBean for when it fires, a week
 * list, text and an ExtraInfoBean for ring settings. HammerAlarmBean extends it and inherits these
 * fields and accessors. The nested beans are separate objects, so time, date and extra_info are
 * null until assigned, and the getters return them as stored.
 */
package com.sdk.orion.bean;

import java.util.List;

/**
 * 闹钟列表数据bean
 */
public class MyAlarmBean {

    public int alarm_id;
    /**
     * type, sub_type and alarm_type are independent ints that read 0 when unset; this class gives
     * their values no meaning.
     */
    public int type;
    public int sub_type;
    public TimeBean time;
    public DateBean date;
    public int alarm_type;
    /**
     * A list of Integer, so elements may be null; the getter returns the stored list itself and
     * the setter keeps the caller's list.
     */
    public List<Integer> week;
    public String text;
    public ExtraInfoBean extra_info;

    public int getAlarm_id() {
        return alarm_id;
    }

    public int getAlarm_type() {
        return alarm_type;
    }

    public DateBean getDate() {
        return date;
    }

    public ExtraInfoBean getExtra_info() {
        return extra_info;
    }

    public int getSub_type() {
        return sub_type;
    }

    public String getText() {
        return text;
    }

    public TimeBean getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public List<Integer> getWeek() {
        return week;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public void setAlarm_type(int alarm_type) {
        this.alarm_type = alarm_type;
    }

    public void setDate(DateBean date) {
        this.date = date;
    }

    public void setExtra_info(ExtraInfoBean extra_info) {
        this.extra_info = extra_info;
    }

    public void setSub_type(int sub_type) {
        this.sub_type = sub_type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setWeek(List<Integer> week) {
        this.week = week;
    }

    /**
     * hour, minute and second are plain ints with no range checks, so a value such as 25 for hour
     * is stored as given.
     */
    public static class TimeBean {

        public int hour;
        public int minute;
        public int second;

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        public int getSecond() {
            return second;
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
    }

    /**
     * day, month and year are stored as given; nothing here checks that they form a real date.
     */
    public static class DateBean {

        public int day;
        public int month;
        public int year;

        public int getDay() {
            return day;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
        }

        public void setDay(int day) {
            this.day = day;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    public static class ExtraInfoBean {

        public String ring_text;
        public String ring_type;
        /**
         * scene_id is an int that reads 0 when unset, unlike the two ring Strings, which read
         * null.
         */
        public int scene_id;


        public String getRing_text() {
            return ring_text;
        }

        public String getRing_type() {
            return ring_type;
        }

        public int getScene_id() {
            return scene_id;
        }

        public void setRing_text(String ring_text) {
            this.ring_text = ring_text;
        }

        public void setRing_type(String ring_type) {
            this.ring_type = ring_type;
        }

        public void setScene_id(int scene_id) {
            this.scene_id = scene_id;
        }
    }
}
