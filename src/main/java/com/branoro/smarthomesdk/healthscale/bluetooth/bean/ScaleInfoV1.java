/*
 * Plain data holder for one first-generation scale reading: weight, BMI, a steadiness value, four
 * body-composition ratios and basal metabolism. Every field is public, and each getter and setter
 * just reads or writes its field without validation or unit conversion.
 */
package com.branoro.smarthomesdk.healthscale.bluetooth.bean;

public class ScaleInfoV1 {

    public float weight;       // 体重
    public float bmi;      // BMI
    /**
     * Held as an int, not a boolean; the shown code assigns no meaning to its values.
     */
    public int steady;    // 稳定

    public float fatRatio;     // 脂肪率
    public float waterRatio;   // 水分率
    public float muscleRatio;  // 肌肉率
    public float skeletonRatio;    // 骨骼
    /**
     * The only composition value held as an int; the others are floats.
     */
    public int metabolicRatio;     // 基础代谢


    /**
     * Unset fields read as 0, so a zero cannot be told apart from a value that was never filled
     * in.
     */
    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getSteady() {
        return steady;
    }

    public void setSteady(int steady) {
        this.steady = steady;
    }

    public float getFatRatio() {
        return fatRatio;
    }

    public void setFatRatio(float fatRatio) {
        this.fatRatio = fatRatio;
    }

    public float getWaterRatio() {
        return waterRatio;
    }

    public void setWaterRatio(float waterRatio) {
        this.waterRatio = waterRatio;
    }

    public float getMuscleRatio() {
        return muscleRatio;
    }

    public void setMuscleRatio(float muscleRatio) {
        this.muscleRatio = muscleRatio;
    }

    public float getSkeletonRatio() {
        return skeletonRatio;
    }

    public void setSkeletonRatio(float skeletonRatio) {
        this.skeletonRatio = skeletonRatio;
    }

    public int getMetabolicRatio() {
        return metabolicRatio;
    }

    public void setMetabolicRatio(int metabolicRatio) {
        this.metabolicRatio = metabolicRatio;
    }
}
