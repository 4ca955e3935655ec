/*
 * Collects week days in an ArrayList. setWeekClear empties the list, setWeek appends one day
 * without checking its range or duplicates, and getWeek returns the list itself, so adding 1 twice
 * stores 1 twice.
 */
package com.sdk.orion.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The week days (0 Sunday to 6 Saturday) a wake-up alarm repeats on.
 */
public class WakeUpTimeData {

    public List<Integer> week = new ArrayList<>();

    public void setWeekClear() {
        week.clear();
    }

    public void setWeek(int day) {
        week.add(day);
    }

    public List<Integer> getWeek() {
        return week;
    }
}
