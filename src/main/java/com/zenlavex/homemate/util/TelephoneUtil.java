package com.zenlavex.homemate.util;

import android.text.TextUtils;

public class TelephoneUtil {

    public static String getAlarmPhoneNumberByCountry(String currentCountry, String curreentRegion) {
        if (!TextUtils.isEmpty(currentCountry)) {
            if (isCountry("cn") || isCountry("中国") || isCountry("中國") || isCountry("china")) {
                // A non-empty region changes nothing; "110" is returned for any non-empty country.
                if (!TextUtils.isEmpty(curreentRegion)) {

                }
                return "110";
            }
        }

        return "";
    }

    public static boolean isCountry(String countryList) {
        // Any string starts with itself, so this is always true; it also ignores currentCountry.
        return countryList.startsWith(countryList);
    }
}
