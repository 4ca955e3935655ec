/*
 * Returns the alarm phone number for a country name: "110" for the listed China spellings and an
 * empty string otherwise.
 */
package com.zenlavex.homemate.util;

import android.text.TextUtils;

public class TelephoneUtil {

    public static String getAlarmPhoneNumberByCountry(String currentCountry, String curreentRegion) {
        if (!TextUtils.isEmpty(currentCountry)) {
            if (isCountry(currentCountry, "cn") || isCountry(currentCountry, "中国") || isCountry(currentCountry, "中國") || isCountry(currentCountry, "china")) {
                // A non-empty region changes nothing; "110" is returned for any matching country.
                if (!TextUtils.isEmpty(curreentRegion)) {

                }
                return "110";
            }
        }

        return "";
    }

    public static boolean isCountry(String countryList) {
        return countryList.startsWith(countryList);
    }

    private static boolean isCountry(String currentCountry, String country) {
        // Case-insensitive prefix match: "China Mainland" and "CN" match, but a country string
        // shorter than the candidate does not.
        return currentCountry.regionMatches(true, 0, country, 0, country.length());
    }
}
