/*
 * Vehicle record holding a plate number on top of BaseEP's fields, with a plain getter and setter.
 */
package com.zenlavex.homemate.bo.ep;

/**
 * 车辆信息
 */
public class Car extends BaseEP {
    //车牌号
    public String plate;

    public String getPlate() {
        return plate;
    }

    public void setPlate(String plate) {
        this.plate = plate;
    }
}
