/*
 * Plain holder pairing a time-of-day string with an int level.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.snore.bean;

/**
 * 指定时间中的一次打鼾的记录
 */
public class Snore {
    public String time; // hh:mm:sec, 23:13:42
    public int decibel; // 分贝
}
