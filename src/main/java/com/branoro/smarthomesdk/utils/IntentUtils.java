/*
 * Starts the system location settings screen from any kind of context.
 */
package com.branoro.smarthomesdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * Opens system settings screens.
 */
public class IntentUtils {

    /** Opens the location settings so the user can turn location on (needed for Wi-Fi scans). */
    public static void goOpenLocationService(Context context) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // A non-Activity context, such as the application or a service, has no task to join, so
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
