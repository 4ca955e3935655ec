// Stand-in for the scale vendor's body-composition library (com.branoro.mwellness
// .bluetoothcommunicationsdk, CouStru; not served). It derives the secondary readings of an MW-S1
// measurement from the values the scale measured (fat, water, muscle percent, basal metabolism)
// and the user's weight, height (cm), age and gender (1 man, 0 woman) with common estimates.
package com.branoro.mwellness.bluetoothcommunicationsdk.weight;

public class CouStru {

    private static float bmi(float weight, int height) {
        if (height <= 0) {
            return 0f;
        }
        float m = height / 100f;
        return weight / (m * m);
    }

    private static float standardFat(int gender) {
        return gender == 1 ? 18f : 25f;
    }

    private static float clamp(float v, float min, float max) {
        return Math.max(min, Math.min(max, v));
    }

    /** Visceral fat level 1..59, rising with BMI, age and (for men) gender. */
    public static float CountGetVisceralFatForMS1(float fat, float weight, int height, int age, int gender) {
        float level = (bmi(weight, height) - 13f) * 0.8f + (fat - standardFat(gender)) * 0.2f
                + Math.max(0, age - 20) * 0.06f + (gender == 1 ? 1f : 0f);
        return clamp(Math.round(level), 1f, 59f);
    }

    /** Protein percent: the muscle percent not made of water. */
    public static float CountGetProteinForMS1(float muscle, float moisture, float weight, int height, int age, int gender) {
        return clamp(muscle - moisture * 0.75f, 0f, 100f);
    }

    /** Active metabolic rate: basal metabolism times the activity factor of level 0..4. */
    public static float CountGetAMRForMS1(float metabolic, float weight, int height, int age, int gender, int activity) {
        float[] factors = {1.2f, 1.375f, 1.55f, 1.725f, 1.9f};
        return metabolic * factors[(int) clamp(activity, 0, factors.length - 1)];
    }

    /**
     * Body type 1..9: rows by fat (below, at, above the standard band), columns by water
     * (below, at, above 50..65 percent).
     */
    public static float CountGetBodyTypeForMS1(float fat, float moisture, float weight, int height, int age, int gender) {
        float std = standardFat(gender);
        int row = fat < std - 5 ? 0 : (fat <= std + 5 ? 1 : 2);
        int col = moisture < 50 ? 0 : (moisture <= 65 ? 1 : 2);
        return row * 3 + col + 1;
    }

    /** Body age: the real age moved by half the distance from the standard fat, within +-10 years. */
    public static float CountGetBodyAgeForMS1(float fat, float weight, int height, int age, int gender) {
        float shift = clamp((fat - standardFat(gender)) / 2f, -10f, 10f);
        return Math.max(18, Math.round(age + shift));
    }

    /** Subcutaneous fat percent: the larger share of body fat, more so for women. */
    public static float CountGetSubFatForMS1(float fat, float weight, int height, int age, int gender) {
        return fat * (gender == 1 ? 0.85f : 0.9f);
    }

    /** Score 50..100, lowered by distance from BMI 22 and from the standard fat. */
    public static float CountGetBodyScoreForMS1(float fat, float weight, int height, int age, int gender) {
        float score = 100f - Math.abs(bmi(weight, height) - 22f) * 3f - Math.abs(fat - standardFat(gender)) * 1.5f;
        return clamp(Math.round(score), 50f, 100f);
    }

    /** Skeletal muscle in kg: about three quarters of the body water's mass. */
    public static float CountGetSkeletalMuscleForMS1(float moisture, float weight, int height, int age, int gender) {
        return weight * moisture / 100f * 0.75f;
    }
}
