/*
 * Holds one scale reading as plain public fields, with every measurement kept as a String and six
 * boolean flags alongside them. The class has no logic except toString, and nothing here computes,
 * sets or checks any value.
 */
package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean;

public class WeightInfo {

    public String pin;
    public String weight;
    public String bmi;
    public String fat;

    public String muscle;
    public String muscleMass;

    public String bone;
    public String boneMass;

    public String moisture;

    public String visceralFat;

    public String protein;
    public String metabolic;
    public String runMetabolic;
    public String bodyType;
    public String bodyAge;
    public String subFat;
    public String bodyScore;
    public String time;

    /**
     * Nothing in this class sets or reads these flags, and toString leaves them out.
     */
    public boolean bmiValid;
    public boolean fatValid;
    public boolean muscleValid;
    public boolean boneValid;
    public boolean moistureValid;
    public boolean metabolicValid;

    /**
     * toString prints impedance without the quotes it puts around the other String values.
     */
    public String impedance;

    @Override
    public String toString() {
        // Joins the String fields in declaration order, so impedance comes last; Java string
        // concatenation prints an unset field as null.
        return "WeightInfo{" +
                "pin='" + pin + '\'' +
                ", weight='" + weight + '\'' +
                ", bmi='" + bmi + '\'' +
                ", fat='" + fat + '\'' +
                ", muscle='" + muscle + '\'' +
                ", muscleMass='" + muscleMass + '\'' +
                ", bone='" + bone + '\'' +
                ", boneMass='" + boneMass + '\'' +
                ", moisture='" + moisture + '\'' +
                ", visceralFat='" + visceralFat + '\'' +
                ", protein='" + protein + '\'' +
                ", metabolic='" + metabolic + '\'' +
                ", runMetabolic='" + runMetabolic + '\'' +
                ", bodyType='" + bodyType + '\'' +
                ", bodyAge='" + bodyAge + '\'' +
                ", subFat='" + subFat + '\'' +
                ", bodyScore='" + bodyScore + '\'' +
                ", time='" + time + '\'' +
                ", impedance=" + impedance +
                '}';
    }
}
