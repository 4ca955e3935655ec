/*
 * Each constant pairs a date pattern string with the Calendar field constants that DatePicker
 * turns into wheels, one wheel per field in array order.
 */
package com.branoro.weex.widget.datepicker.bean;

import java.util.Calendar;

/**
 * What a date picker shows: its columns (calendar fields) and the text format of its value.
 */
public enum DateType {
    TYPE_ALL("yyyy-MM-dd HH:mm", Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE),
    TYPE_YMDHM("yyyy-MM-dd HH:mm", Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE),
    TYPE_YMDH("yyyy-MM-dd HH", Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY),
    TYPE_YMD("yyyy-MM-dd", Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH),
    TYPE_DAY("dd", Calendar.DAY_OF_MONTH),
    TYPE_DHM("dd HH:mm", Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE),
    TYPE_HM("HH:mm", Calendar.HOUR_OF_DAY, Calendar.MINUTE);

    public final String format;
    /**
     * The array order is the left-to-right column order, and every entry must be a field that
     * DatePicker.values fills, or its wheel stays empty.
     */
    public final int[] fields;

    DateType(String format, int... fields) {
        this.format = format;
        this.fields = fields;
    }
}
