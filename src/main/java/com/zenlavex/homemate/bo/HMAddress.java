/*
 * Holds a city and a free-form address as two plain strings, with unchecked accessors; it is
 * Serializable, so it can be stored or passed as is.
 */
package com.zenlavex.homemate.bo;

/**
 * 家庭位置（Family.position 的json）
 */
public class HMAddress implements java.io.Serializable {

    public String city;
    public String address;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

}
