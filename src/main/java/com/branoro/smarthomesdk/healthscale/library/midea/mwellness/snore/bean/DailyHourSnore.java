/*
 * Plain holder pairing a day string with its HourSnore list.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean;

import java.util.List;

/**
 * 每天小时的打鼾记录
 */
public class DailyHourSnore {
    public String day;
    public List<HourSnore> list;
}
