/*
 * Requests the external-storage write permission at runtime from a given activity.
 */
package com.sdk.orion.utils;

import android.app.Activity;
import android.support.v4.app.ActivityCompat;

public class DynamicPermissions {
    /**
     * 申请sdcard的WRITE_EXTERNAL_STORAGE权限
     */
    public static void setWritePackagePermissions(Activity activity) {
        // The activity's result callback receives request code 1.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
    }

}
