/*
 * Plain data holder for one second-generation scale reading. It carries the same weight, BMI,
 * steadiness and basic composition values as ScaleInfoV1, plus subcutaneous fat, skeletal muscle,
 * visceral fat, protein, body age and a health check value. The shared values use different field
 * names here (bodyFat for fatRatio, bodyHydro for waterRatio, bodyMuscle for muscleRatio, bodyBone
 * for skeletonRatio, bodyBMR for metabolicRatio), so code that maps both generations must handle
 * each name separately. Every field is public, with a getter and setter that only read or write
 * it.
 */
package com.branoro.smarthomesdk.healthscale.bluetooth.bean;

/**
 * 二代秤体重数据信息
 */
public class ScaleInfoV2 {

    public float weight;// 体重
    public float bmi;  // BMI
    public int steady;// 稳定状态

    public float bodyFat;//脂肪
    public float bodyHydro;//水含量
    public float bodyMuscle;//肌肉
    public float bodyBone;//骨骼
    /**
     * bodyBMR, bodyVisceralFat, bodyAge and bodyHealth are ints, while the other measurements are
     * floats.
     */
    public int bodyBMR;//基础代谢
    public float bodyBcutaneousFat;//皮下脂肪
    public float bodyBoneMuscle;//骨骼肌
    public int bodyVisceralFat;//内脏脂肪
    public float bodyProtein;//蛋白质

    public int bodyAge;//身体年龄
    public int bodyHealth;//体质检查

    /**
     * No constructor sets values, so any field not assigned reads as 0 and cannot be told apart
     * from a real zero.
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

    public void setBodyFat(float bodyFat) {
        this.bodyFat = bodyFat;
    }

    public float getBodyFat() {
        return bodyFat;
    }

    public float getBodyHydro() {
        return bodyHydro;
    }

    public void setBodyHydro(float bodyHydro) {
        this.bodyHydro = bodyHydro;
    }

    public float getBodyMuscle() {
        return bodyMuscle;
    }

    public void setBodyMuscle(float bodyMuscle) {
        this.bodyMuscle = bodyMuscle;
    }

    public float getBodyBone() {
        return bodyBone;
    }

    public void setBodyBone(float bodyBone) {
        this.bodyBone = bodyBone;
    }

    public int getBodyBMR() {
        return bodyBMR;
    }

    public void setBodyBMR(int bodyBMR) {
        this.bodyBMR = bodyBMR;
    }

    /**
     * The accessor names follow the field name bodyBcutaneousFat exactly, so bean-style lookups
     * must use that spelling.
     */
    public float getBodyBcutaneousFat() {
        return bodyBcutaneousFat;
    }

    public void setBodyBcutaneousFat(float bodyBcutaneousFat) {
        this.bodyBcutaneousFat = bodyBcutaneousFat;
    }

    public float getBodyBoneMuscle() {
        return bodyBoneMuscle;
    }

    public void setBodyBoneMuscle(float bodyBoneMuscle) {
        this.bodyBoneMuscle = bodyBoneMuscle;
    }

    public int getBodyVisceralFat() {
        return bodyVisceralFat;
    }

    public void setBodyVisceralFat(int bodyVisceralFat) {
        this.bodyVisceralFat = bodyVisceralFat;
    }

    public float getBodyProtein() {
        return bodyProtein;
    }

    public void setBodyProtein(float bodyProtein) {
        this.bodyProtein = bodyProtein;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public int getBodyHealth() {
        return bodyHealth;
    }

    public void setBodyHealth(int bodyHealth) {
        this.bodyHealth = bodyHealth;
    }
}
