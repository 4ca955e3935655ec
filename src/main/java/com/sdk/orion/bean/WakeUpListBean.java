/*
 * Holds one entry of a wake-up alarm list, with a nested IntentTimeBean for its time data and a
 * list of LoopDatesBean repeat points inside that. Every field is public, and each getter and
 * setter only reads or assigns its field, so both access paths change the same state. All three
 * classes implement Serializable, so a whole entry, including its intent_time object and loopDates
 * list, can be written with Java serialization as long as the List instance itself is
 * serializable. Nothing is validated: int fields start at 0 and object fields start at null.
 */
package com.sdk.orion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 叫醒闹钟List信息
 */
public class WakeUpListBean implements Serializable{

    /**
     * Because id is a primitive int, an entry that never had an id reads as 0, and nothing here
     * can tell that apart from a real id of 0.
     */
    public int id;
    public String text;
    /**
     * The time, date and time_sort values are kept as raw Strings and are never parsed here, so a
     * malformed value only shows up in whatever code reads it.
     */
    public String time;
    public String date;
    public String time_sort;
    /**
     * Any int is accepted as is_set because there is no range check, and an unset entry reads as
     * 0.
     */
    public int is_set;
    /**
     * The alarm_id field is separate from id, and no code in this class links or compares the two.
     */
    public int alarm_id;
    /**
     * The intent_time field is null until it is set. The getter returns this same reference, so
     * changes made through the returned object alter this entry.
     */
    public IntentTimeBean intent_time;
    /**
     * The track_url, track_title, track_cover and track_content fields are independent Strings,
     * and nothing requires them to be set together, so any subset of them may be null.
     */
    public String track_url;
    public String track_title;
    public String track_cover;
    public String track_content;
    public String anchor_name;
    public String desc;

    /**
     * The accessors that follow add no defaults, copying or checks, so a setter accepts null and
     * any int, and a getter returns exactly what was stored.
     */
    public int getAlarm_id() {
        return alarm_id;
    }

    public String getAnchor_name() {
        return anchor_name;
    }

    public String getDate() {
        return date;
    }

    public String getDesc() {
        return desc;
    }

    public int getId() {
        return id;
    }

    public IntentTimeBean getIntent_time() {
        return intent_time;
    }

    public int getIs_set() {
        return is_set;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    public String getTime_sort() {
        return time_sort;
    }

    public String getTrack_content() {
        return track_content;
    }

    public String getTrack_cover() {
        return track_cover;
    }

    public String getTrack_title() {
        return track_title;
    }

    public String getTrack_url() {
        return track_url;
    }

    public void setAlarm_id(int alarm_id) {
        this.alarm_id = alarm_id;
    }

    public void setAnchor_name(String anchor_name) {
        this.anchor_name = anchor_name;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * This stores the caller's object rather than a copy, so later changes to that object show
     * through this entry. Passing null clears the time data.
     */
    public void setIntent_time(IntentTimeBean intent_time) {
        this.intent_time = intent_time;
    }

    public void setIs_set(int is_set) {
        this.is_set = is_set;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTime_sort(String time_sort) {
        this.time_sort = time_sort;
    }

    public void setTrack_content(String track_content) {
        this.track_content = track_content;
    }

    public void setTrack_cover(String track_cover) {
        this.track_cover = track_cover;
    }

    public void setTrack_title(String track_title) {
        this.track_title = track_title;
    }

    public void setTrack_url(String track_url) {
        this.track_url = track_url;
    }

    /**
     * The time is held in two forms: as text in dateTime, date and time, and as int parts from
     * dateYear to dateSecond. Nothing keeps the two forms in step, so setting one leaves the other
     * unchanged.
     */
    public static class IntentTimeBean implements Serializable{

        public String type;
        public String dateTime;
        public String date;
        public String time;
        public String text;
        public String metadate;
        /**
         * These int parts default to 0 when unset, so a missing hour, minute or second cannot be
         * told apart from a real zero.
         */
        public int dateYear;
        public int dateMonth;
        public int dateDay;
        public int dateHour;
        public int dateMinute;
        public int dateSecond;
        /**
         * The isAll flag defaults to false, and its getter is isIsAll, which adds the boolean "is"
         * prefix in front of the field name.
         */
        public boolean isAll; //判断是否是全天
        /** 安卓闹钟是否重复闹钟 */
        public String repeatType;
        /** 安卓闹钟重复信息 */
        public String repeatInfo;
        public String endDate;
        public String endDateTime;
        /**
         * No check ties endDayPeriod to beginDayPeriod, so an end value lower than the begin value
         * is stored as given.
         */
        public int endDayPeriod; //周期截止日期
        public int beginDayPeriod;
        public String endTime;
        public String originText;

        /**
         * The end-point parts mirror the dateYear to dateSecond parts, and nothing checks that the
         * end is after the start or that the values form a real calendar date.
         */
        public int endDateYear;
        public int endDateMonth;
        public int endDateDay;
        public int endDateHour;
        public int endDateMinute;
        public int endDateSecond;

        /**
         * 闹钟所属的大类型
         */
        public int superType;

        /**
         * 闹钟属于superType类型下的子类型
         */
        public int subType;

        /**
         * 闹钟格式化的数据对象
         */
        public List<LoopDatesBean> loopDates;

        /**
         * The fields that start with an underscore keep the underscore in their accessor names as
         * well, as in get_curDt and set_domain.
         */
        public int _curDt;
        public String _domain;
        public String _intent;
        public String _operation;

        public int getBeginDayPeriod() {
            return beginDayPeriod;
        }

        public String getDate() {
            return date;
        }

        public int getDateDay() {
            return dateDay;
        }

        public int getDateHour() {
            return dateHour;
        }

        public int getDateMinute() {
            return dateMinute;
        }

        public int getDateMonth() {
            return dateMonth;
        }

        public int getDateSecond() {
            return dateSecond;
        }

        public String getDateTime() {
            return dateTime;
        }

        public int getDateYear() {
            return dateYear;
        }

        public String getEndDate() {
            return endDate;
        }

        public int getEndDateDay() {
            return endDateDay;
        }

        public int getEndDateHour() {
            return endDateHour;
        }

        public int getEndDateMinute() {
            return endDateMinute;
        }

        public int getEndDateMonth() {
            return endDateMonth;
        }

        public int getEndDateSecond() {
            return endDateSecond;
        }

        public String getEndDateTime() {
            return endDateTime;
        }

        public int getEndDateYear() {
            return endDateYear;
        }

        public int getEndDayPeriod() {
            return endDayPeriod;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * This returns the stored list itself, so adding or removing elements through it changes
         * this bean. It returns null if the list was never set.
         */
        public List<LoopDatesBean> getLoopDates() {
            return loopDates;
        }

        public String getMetadate() {
            return metadate;
        }

        public String getOriginText() {
            return originText;
        }

        public String getRepeatInfo() {
            return repeatInfo;
        }

        public String getRepeatType() {
            return repeatType;
        }

        public int getSubType() {
            return subType;
        }

        public int getSuperType() {
            return superType;
        }

        public String getText() {
            return text;
        }

        public String getTime() {
            return time;
        }

        public String getType() {
            return type;
        }

        public int get_curDt() {
            return _curDt;
        }

        public String get_domain() {
            return _domain;
        }

        public String get_intent() {
            return _intent;
        }

        public String get_operation() {
            return _operation;
        }

        public boolean isIsAll() {
            return isAll;
        }


        public void setBeginDayPeriod(int beginDayPeriod) {
            this.beginDayPeriod = beginDayPeriod;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDateDay(int dateDay) {
            this.dateDay = dateDay;
        }

        public void setDateHour(int dateHour) {
            this.dateHour = dateHour;
        }

        public void setDateMinute(int dateMinute) {
            this.dateMinute = dateMinute;
        }

        public void setDateMonth(int dateMonth) {
            this.dateMonth = dateMonth;
        }

        public void setDateSecond(int dateSecond) {
            this.dateSecond = dateSecond;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public void setDateYear(int dateYear) {
            this.dateYear = dateYear;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndDateDay(int endDateDay) {
            this.endDateDay = endDateDay;
        }

        public void setEndDateHour(int endDateHour) {
            this.endDateHour = endDateHour;
        }

        public void setEndDateMinute(int endDateMinute) {
            this.endDateMinute = endDateMinute;
        }

        public void setEndDateMonth(int endDateMonth) {
            this.endDateMonth = endDateMonth;
        }

        public void setEndDateSecond(int endDateSecond) {
            this.endDateSecond = endDateSecond;
        }

        public void setEndDateTime(String endDateTime) {
            this.endDateTime = endDateTime;
        }

        public void setEndDateYear(int endDateYear) {
            this.endDateYear = endDateYear;
        }

        public void setEndDayPeriod(int endDayPeriod) {
            this.endDayPeriod = endDayPeriod;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIsAll(boolean isAll) {
            this.isAll = isAll;
        }

        /**
         * This keeps the caller's list instance, so later edits to that list by the caller are
         * seen here too.
         */
        public void setLoopDates(List<LoopDatesBean> loopDates) {
            this.loopDates = loopDates;
        }

        public void setMetadate(String metadate) {
            this.metadate = metadate;
        }

        public void setOriginText(String originText) {
            this.originText = originText;
        }

        public void setRepeatInfo(String repeatInfo) {
            this.repeatInfo = repeatInfo;
        }

        public void setRepeatType(String repeatType) {
            this.repeatType = repeatType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setSuperType(int superType) {
            this.superType = superType;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void set_curDt(int _curDt) {
            this._curDt = _curDt;
        }

        public void set_domain(String _domain) {
            this._domain = _domain;
        }

        public void set_intent(String _intent) {
            this._intent = _intent;
        }

        public void set_operation(String _operation) {
            this._operation = _operation;
        }

        /**
         * Each LoopDatesBean is one repeat point. The week is a String while every other part is
         * an int, so the week is compared as text and the unset int parts read as 0.
         */
        public static class LoopDatesBean implements Serializable {
            public int loopYear;
            public int loopMonth;
            public String loopWeek;
            public int loopDay;
            public int loopHour;
            public int loopMinute;
            public int loopSecond;

            public int getLoopDay() {
                return loopDay;
            }

            public int getLoopHour() {
                return loopHour;
            }

            public int getLoopMinute() {
                return loopMinute;
            }

            public int getLoopMonth() {
                return loopMonth;
            }

            public int getLoopSecond() {
                return loopSecond;
            }

            public String getLoopWeek() {
                return loopWeek;
            }

            public int getLoopYear() {
                return loopYear;
            }

            public void setLoopDay(int loopDay) {
                this.loopDay = loopDay;
            }

            public void setLoopHour(int loopHour) {
                this.loopHour = loopHour;
            }

            public void setLoopMinute(int loopMinute) {
                this.loopMinute = loopMinute;
            }

            public void setLoopMonth(int loopMonth) {
                this.loopMonth = loopMonth;
            }

            public void setLoopSecond(int loopSecond) {
                this.loopSecond = loopSecond;
            }

            public void setLoopWeek(String loopWeek) {
                this.loopWeek = loopWeek;
            }

            public void setLoopYear(int loopYear) {
                this.loopYear = loopYear;
            }
        }
    }
}
