/*
 * Plain holder: a day string, an int count, and time strings.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean;

import java.util.List;

/**
 * 指定一天间断打鼾的记录
 */
public class InterposeSnoreRecord {
    public String day;
    public int count;
    public List<String> timeList;
}
