/*
 * Adds blood pressure grading to the Bluetooth manager. Each parsed reading gets a level, an
 * advice code and a level name, and pulse rates can be labelled. The grading methods are static,
 * so the parent class calls setBloodPressureLevel directly on every record it builds.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure;

import android.content.Context;

import com.branoro.smarthomesdk.healthscale.library.midea.mwellness.bloodpressure.bean.BloodPressureBean;

public class BloodPressureManager extends BloodPressureBlueToothManager {

    public static final byte BLOOD_PRESSURE_LEVEL_WELL = 0;
    public static final byte BLOOD_PRESSURE_LEVEL_COMMON = 1;
    public static final byte BLOOD_PRESSURE_LEVEL_H1 = 2;
    public static final byte BLOOD_PRESSURE_LEVEL_H2 = 3;
    public static final byte BLOOD_PRESSURE_LEVEL_H3 = 4;
    public static final byte BLOOD_PRESSURE_LEVEL_H4 = 5;
    public static final byte BLOOD_PRESSURE_LEVEL_H5 = 6;

    public BloodPressureManager(Context context, IBloodPressure iBloodPressure) {
        super(context, iBloodPressure);
    }

    public interface IBloodPressure extends IBloodPressureBlueToothManager {

    }

    /**
     * Fills all three derived fields. adverCode maps levels 0 to 5 onto 6 to 11, and the
     * low-systolic level H5 onto 15; for example, level H1 (2) gives 8.
     */
    public static synchronized void setBloodPressureLevel(BloodPressureBean bloodPressureBean) {
        bloodPressureBean.level = getLevel(bloodPressureBean.low, bloodPressureBean.high);
        bloodPressureBean.adverCode = bloodPressureBean.level == BLOOD_PRESSURE_LEVEL_H5 ? 15 : bloodPressureBean.level + 6;
        bloodPressureBean.levelName = getLevelName(bloodPressureBean.level);
    }

    /**
     * Grades systolic and diastolic separately, keeps the higher grade, and then applies two
     * overrides.
     */
    public static byte getLevel(int bloodPressureLow, int bloodPressureHigh) {
        byte what = 0;
        if (bloodPressureHigh < 120)//<120血压正常
            what = BLOOD_PRESSURE_LEVEL_WELL;
        else if (bloodPressureHigh >= 120 && bloodPressureHigh < 140)//>=120  <140 血压正常高值
            what = BLOOD_PRESSURE_LEVEL_COMMON;
        else if (bloodPressureHigh >= 140 && bloodPressureHigh < 160)//>=140  <160高血压1级(轻度)
            what = BLOOD_PRESSURE_LEVEL_H1;
        else if (bloodPressureHigh >= 160 && bloodPressureHigh < 180)//>=160  <180高血压2级(中度)
            what = BLOOD_PRESSURE_LEVEL_H2;
        else if (bloodPressureHigh >= 180)//>=180 高血压3级(重度)
            what = BLOOD_PRESSURE_LEVEL_H3;
        byte diastolic = 0;
        if (bloodPressureLow < 80)//<80血压正常
            diastolic = BLOOD_PRESSURE_LEVEL_WELL;
        else if (bloodPressureLow >= 80 && bloodPressureLow < 90)//>=80  <90 血压正常高值
            diastolic = BLOOD_PRESSURE_LEVEL_COMMON;
        else if (bloodPressureLow >= 90 && bloodPressureLow < 100)//>=90  <100高血压1级(轻度)
            diastolic = BLOOD_PRESSURE_LEVEL_H1;
        else if (bloodPressureLow >= 100 && bloodPressureLow < 110)//>=100  <110高血压2级(中度)
            diastolic = BLOOD_PRESSURE_LEVEL_H2;
        else if (bloodPressureLow >= 110)//>=110 高血压3级(重度)
            diastolic = BLOOD_PRESSURE_LEVEL_H3;
        if (what <= diastolic) {
            what = diastolic;
        }
        // High systolic with a normal diastolic becomes H4. Example: 150/85 grades H1 and COMMON,
        // the higher is H1, and since 150 >= 140 and 85 < 90 the result is H4. A systolic of 180
        // or more grades H3, so it never becomes H4.
        if (what <= BLOOD_PRESSURE_LEVEL_H1 && bloodPressureHigh >= 140 && bloodPressureLow < 90)
            what = BLOOD_PRESSURE_LEVEL_H4;
        // A systolic under 90 overrides everything as H5, so 85/95 returns H5 whatever the
        // diastolic grade.
        if (bloodPressureHigh < 90)
            what = BLOOD_PRESSURE_LEVEL_H5;
        return what;
    }

    /**
     * Level names are listed in index order. Index 6 (H5) and any out-of-range level both give the
     * same normal label.
     */
    public static String getLevelName(final int level) {
        String[] levelNameArray = {"血压良好", "血压正常", "1级高血压(轻度)", "2级高血压(中度)",
                "3级高血压(重度)", "单纯收缩期高血压", "血压正常"};
        if (level >= 0 && level <= levelNameArray.length - 1) {
            return levelNameArray[level];
        } else {
            return "血压正常";
        }
    }

    public static String getLevelName(int bloodPressureLow, int bloodPressureHigh) {
        byte what = getLevel(bloodPressureLow, bloodPressureHigh);
        return getLevelName(what);
    }

    /**
     * Labels pulse in bands: below 50, 50-59, 60-99, 100-119, and 120 or above. For example, 72
     * falls in the 60-99 band.
     */
    public static String getBpmName(final int bpm) {
        String countName = "";
        if (bpm < 50)
            countName = "过慢";
        else if (bpm >= 50 && bpm < 60)
            countName = "稍慢";
        else if (bpm >= 60 && bpm < 100)
            countName = "正常";
        else if (bpm >= 100 && bpm < 120)
            countName = "稍快";
        else if (bpm >= 120)
            countName = "过快";
        return countName;
    }
}
