/*
 * Three int codes, 0 to 2, for giving a location by city, by IP, or by latitude and longitude.
 */
package com.zenlavex.homemate.data;

/**
 * ClassName:LocationType
 */
public class LocationType {
    public static final int CITY_TYPE=0;

    public static final int IP_TYPE=1;

    public static final int LATITUDE_LONGITUDE_TYPE=2;
}
