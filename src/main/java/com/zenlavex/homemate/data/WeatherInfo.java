/*
 * Holds one weather query result: city, country, high and low temperature as strings, and an int
 * code the client uses to pick an icon. Fields are public and also reached by getters and setters,
 * which read and write the same fields with no checks. It is Serializable with no declared
 * serialVersionUID, so the runtime derives one from the class shape, and adding or removing a
 * field can stop older serialized copies from loading.
 */
package com.zenlavex.homemate.data;

import java.io.Serializable;

/*********************************************************
 * @Description 查询天气返回的实体
 */
@SuppressWarnings("serial")
public class WeatherInfo implements Serializable {

    /**
     * 对应的天气查询返回消息体中的cityname字段信息
     */
    public String cityName;

    /**
     * 对应的天气查询返回消息体中的countryname字段信息
     */
    public String countryName;

    /**
     * 对应的天气查询返回消息体中的highTemp字段信息
     */
    public String highTemperature;

    /**
     * 对应的天气查询返回消息体中的lowTemp字段信息
     */
    public String lowTemperature;

    /**
     * 对应的天气查询返回消息体中的info字段信息，客户端用于查询实景图标
     */
    public int weatherCode;

    public WeatherInfo() {

    }

    /**
     * Parameter order is country before city, the reverse of the field order; swapping the two
     * strings still compiles.
     */
    public WeatherInfo(String countryName, String cityName,
                       String highTemperature, String lowTemperature,
                       int weatherCode) {
        this.countryName = countryName;
        this.cityName = cityName;
        this.highTemperature = highTemperature;
        this.lowTemperature = lowTemperature;
        this.weatherCode = weatherCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getHighTemperature() {
        return highTemperature;
    }

    public String getLowTemperature() {
        return lowTemperature;
    }

    public int getWeatherCode() {
        return weatherCode;
    }

    public void setCityName(String cityname) {
        this.cityName = cityname;
    }

    /**
     * Despite the parameter name countrycode, the value goes into countryName.
     */
    public void setCountryName(String countrycode) {
        this.countryName = countrycode;
    }

    public void setHighTemperature(String highTemp) {
        this.highTemperature = highTemp;
    }

    public void setLowTemperature(String lowTemp) {
        this.lowTemperature = lowTemp;
    }

    public void setWeatherCode(int weatherCode) {
        this.weatherCode = weatherCode;
    }

    /**
     * weatherCode is quoted in the output even though it is an int, so 7 prints as
     * weatherCode='7'.
     */
    @Override
    public String toString() {
        return "WeatherInfo{" +
                "countryName='" + countryName + '\'' +
                ", cityName='" + cityName + '\'' +
                ", highTemperature='" + highTemperature + '\'' +
                ", lowTemperature='" + lowTemperature + '\'' +
                ", weatherCode='" + weatherCode + '\'' +
                '}';
    }
}
