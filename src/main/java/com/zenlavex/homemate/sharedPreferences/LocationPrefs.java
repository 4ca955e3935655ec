/*
 * Writes string settings to the ViHome_SPF preferences file; saveLocationCountry stores its
 * argument under setting_location_country through savePreferenceString.
 */
package com.zenlavex.homemate.sharedPreferences;

import android.content.Context;
import android.content.SharedPreferences;

public class LocationPrefs {

    /**
     * 24 h × 60 min × 60 s × 1000 ms = 86,400,000, which fits in int before it is widened to long.
     */
    public static long ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    public static void saveLocationCountry(Context context, String dataServerNumber) {
        savePreferenceString(context, "setting_location_country", dataServerNumber);
    }

    public static void savePreferenceString(Context context, String key, String value){
        // A null context makes the write a silent no-op; commit writes synchronously.
        if (context != null) {
            SharedPreferences preferences = context.getSharedPreferences("ViHome_SPF", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(key, value);
            editor.commit();
        }
    }
}
