/*
 * Holds one infrared remote command: a carrier frequency and a comma-separated pulse string, with
 * helpers that count the pulses and test for an empty string.
 */
package com.zenlavex.homemate.data;

import android.text.TextUtils;

public class AlloneControlData {

    /*
     * 遥控当前频率
     * */
    public int freq;

    /*
     * 遥控脉冲矩阵
     * */
    public String pluseData;
    /*
     * 脉冲矩阵的数量
     * */
    public int pluseNum;

    public AlloneControlData(int freq, String pluseData) {
        this.freq = freq;
        this.pluseData = pluseData;
    }

    public int getFreq() {
        return freq;
    }

    public String getPluseData() {
        return pluseData;
    }

    public int getPluseNum() {
        // Counts pulses by splitting the string on commas rather than reading the pluseNum field,
        // which the constructor never sets. For example, "9000,4500,560" gives 3. Trailing empty
        // items are dropped by split, and a null string gives 0.
        return pluseData != null ? pluseData.split(",").length : 0;
    }

    public boolean isPluseEmpty() {
        return TextUtils.isEmpty(pluseData);
    }

    public void setPluseData(String pluseData) {
        this.pluseData = pluseData;
    }
}
