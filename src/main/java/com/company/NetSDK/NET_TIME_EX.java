/*
 * Holds seven public int fields from year down to milliseconds, all zero when constructed and
 * unchecked; toString adds milliseconds after a dot.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_TIME_EX implements Serializable {
    public static final long serialVersionUID = 1L;
    public int dwYear;
    public int dwMonth;
    public int dwDay;
    public int dwHour;
    public int dwMinute;
    public int dwSecond;
    public int dwMillisecond;

    public NET_TIME_EX() {
    }

    @Override
    public String toString() {
        // A millisecond of 5 prints as .005, while values above 999 print in full.
        return String.format("%04d/%02d/%02d %02d:%02d:%02d.%03d", dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond, dwMillisecond);
    }
}
