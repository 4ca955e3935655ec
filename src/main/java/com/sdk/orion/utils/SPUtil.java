/*
 * Wraps one private SharedPreferences file named orion_sdk. Each call looks the file up again
 * through OrionClient.getOrionContext, so that context must be set before any read or write.
 * Writes use apply, which updates memory at once and saves to disk in the background.
 */
package com.sdk.orion.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.sdk.orion.orion.OrionClient;

/**
 * The SDK's own preferences file, where Constant keeps tokens and speaker data across restarts.
 */
public class SPUtil {

    public static final String PREFERENCE_NAME = "orion_sdk";

    public static SharedPreferences getSharedPreferences() {
        return OrionClient.getOrionContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveString(String key, String value) {
        getSharedPreferences().edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key reads as "", just as getInt, getLong and getBoolean return 0, 0L and
        // false. A stored zero or empty value therefore cannot be told apart from an absent one.
        return getSharedPreferences().getString(key, "");
    }

    public static void saveInt(String key, int value) {
        getSharedPreferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key) {
        return getSharedPreferences().getInt(key, 0);
    }

    public static void saveLong(String key, long value) {
        getSharedPreferences().edit().putLong(key, value).apply();
    }

    public static long getLong(String key) {
        return getSharedPreferences().getLong(key, 0L);
    }

    public static boolean getBoolean(String key) {
        return getSharedPreferences().getBoolean(key, false);
    }
}
