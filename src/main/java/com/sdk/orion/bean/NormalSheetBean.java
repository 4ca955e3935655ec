/*
 * Pairs a weekday label with a selected flag; the accessors only read and write these two fields.
 */
package com.sdk.orion.bean;

public class NormalSheetBean {

    //每周几
    public String week;
    //是否选择
    public boolean isSelect;

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }
}
