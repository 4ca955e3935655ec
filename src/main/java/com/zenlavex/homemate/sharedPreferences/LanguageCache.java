/*
 * Reads the saved language string from the app's default shared preferences.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 获取当前的Language
 *
 */
public class LanguageCache {

    /**
     * Returns an empty string when the context is null, the language key is absent, or reading
     * throws, so callers can treat empty as not set.
     */
    public static String getLanguage(Context context) {
        if (context != null) {
            try {
                SharedPreferences perferences = PreferenceManager.getDefaultSharedPreferences(context);
                String language = perferences.getString("language", "");
                return language;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }

}
