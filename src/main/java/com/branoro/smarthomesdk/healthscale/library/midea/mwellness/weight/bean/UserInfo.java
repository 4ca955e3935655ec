package com.branoro.smarthomesdk.healthscale.library.midea.mwellness.weight.bean;

/**
 * The user the scale measures: sex (man 0x01, woman 0x02), height in cm and age in years.
 */
public class UserInfo {
    public byte sex;
    public int height;
    public int age;

    public UserInfo(byte sex, int height, int age) {
        this.sex = sex;
        this.height = height;
        this.age = age;
    }

    public byte getSex() {
        return sex;
    }

    public int getHeight() {
        return height;
    }

    public int getAge() {
        return age;
    }
}
