/*
 * Reports whether the running Android API level is Marshmallow (23) or newer.
 */
package com.branoro.smarthomesdk.healthscale.library.inuker.utils;

import android.os.Build;

public class Version {
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
