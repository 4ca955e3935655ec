/*
 * Holds six public int time fields, all zero after the empty constructor and never range-checked;
 * toString zero-pads each to a fixed width.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TIME implements Serializable {
    public static final long serialVersionUID = 1L;
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;

    public NET_TIME() {
    }

    /**
     * The time as yyyy/MM/dd HH:mm:ss, the way the device logs show it.
     */
    @Override
    public String toString() {
        // Widths are minimums only, so a minute of 123 prints as 123 and a year of 7 as 0007.
        return String.format("%04d/%02d/%02d %02d:%02d:%02d", dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond);
    }
}
