/*
 * Carries one location lookup as public fields set once in the constructor. The getters only read
 * them. It does not extend BaseEvent, so it has no cmd or serial.
 */
package com.zenlavex.homemate.event;

/**
 * 定位结果：国家、省/州、城市和经纬度，result 为 0 表示定位成功。
 */
public class LocationResultEvent {
    public String country;
    public String state;
    public String city;
    /**
     * Longitude comes before latitude, both here and in the constructor.
     */
    public double longitude;
    public double latitude;
    public int result;

    public LocationResultEvent(String country, String state, String city, double longitude, double latitude, int result) {
        this.country = country;
        this.state = state;
        this.city = city;
        this.longitude = longitude;
        this.latitude = latitude;
        this.result = result;
    }

    public String getCountry() {
        return country;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public int getResult() {
        return result;
    }
}
