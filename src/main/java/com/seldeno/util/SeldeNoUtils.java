/*
 * Converts integer air-conditioner settings into the string names used elsewhere.
 * getWindSpeedValue maps 0 to 3 onto auto, low, medium and high, and getModeValue maps 0 to 4 onto
 * cold, heat, auto, airsupply and dehumidification.
 */
package com.seldeno.util;

public class SeldeNoUtils {

    /**
     * 将int类型的风速转换为String
     * auto low medium high
     *
     * @param speed int类型值
     *
     * @return string类型的名称
     */
    public static String getWindSpeedValue(int speed) {
        // Any speed outside 0 to 3, such as 4 or -1, returns an empty string.
        String speedValue = "";
        switch (speed) {
            case 0:
                speedValue = "auto";
                break;
            case 1:
                speedValue = "low";
                break;
            case 2:
                speedValue = "medium";
                break;
            case 3:
                speedValue = "high";
                break;
        }
        return speedValue;
    }

    /**
     * 将int类型的模式转换为String
     * cold heat auto airsupply dehumidification
     *
     * @param modeIndex int类型值
     *
     * @return string类型
     */
    public static String getModeValue(int modeIndex) {
        // Any index outside 0 to 4 returns an empty string.
        String mode = "";
        switch (modeIndex) {
            case 0:
                mode = "cold";
                break;
            case 1:
                mode = "heat";
                break;
            case 2:
                mode = "auto";
                break;
            case 3:
                mode = "airsupply";
                break;
            case 4:
                mode = "dehumidification";
                break;
        }
        return mode;
    }
}
