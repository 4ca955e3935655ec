/*
 * Keeps one backup-hosts flag in the SDK preferences and exposes it, inverted, as a
 * default-service flag.
 */
package com.sdk.orion.utils;

/**
 * Chooses between the main hosts and the backup hosts of each service.
 */
public class OrionSwitchUtil {

    public static final String KEY_DEFAULT_SERVICE = "orion_use_backup_service";

    /**
     * True (the main hosts) unless the backup hosts were switched on.
     */
    public static boolean isDefualService() {
        return !SPUtil.getBoolean(KEY_DEFAULT_SERVICE);
    }

    /**
     * Writes the inverse: passing false stores true under KEY_DEFAULT_SERVICE, and isDefualService
     * then returns false.
     */
    public static void setDefualService(boolean defualService) {
        SPUtil.getSharedPreferences().edit().putBoolean(KEY_DEFAULT_SERVICE, !defualService).apply();
    }
}
