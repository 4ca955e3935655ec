/*
 * Plain holder pairing a day string with its Snore entries.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean;

import java.util.List;

/**
 * 按天打鼾的记录
 */
public class DailySnoreRecord {
    public String day;
    public List<Snore> recordList;
}
