/*
 * Int codes 1 to 8 that select which hourly-average data series is requested, including two
 * seven-day variants.
 */
package com.zenlavex.homemate.data;

public class HourAverageDataType {

    public static final int CO = 1;

    public static final int HCHO = 2;

    public static final int TEM = 3;

    public static final int HUM = 4;

    public static final int LIGHT = 5;

    public static final int TEM_7_DAYS = 6;

    public static final int HUM_7_DAYS = 7;

    public static final int DISTRIBUTION_BOX = 8;

}
