/*
 * Stores two preference flags through BaseCache under fixed keys: one for printing logs and one
 * for collecting logs in release builds. Each flag has a save and a read method. The keys are
 * shared, so a value saved by one method is what the matching read method returns.
 */
package com.zenlavex.homemate.common.lib.log;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class LogCache {

    /**
     * Renaming either key makes the read methods stop seeing previously stored values.
     */
    public static final String KEY_LOG_CACHE_PRINT_LOG_AT_RELEASE = "printLogAtRelease";
    public static final String KEY_LOG_CACHE_SAVE_LOG_AT_RELEASE = "saveLogAtRelease";

    /**
     * 保存是否在正式版本打印日志的状态
     *
     * @param isPrintLog
     */
    public static void savePrintLogAtReleaseVersion(boolean isPrintLog) {
        BaseCache.putBoolean(KEY_LOG_CACHE_PRINT_LOG_AT_RELEASE, isPrintLog);
    }

    /**
     * 是否在正式版本打印日志
     *
     * @return true为正式版本版本打印日志，否则为false
     */
    public static boolean isPrintLogAtReleaseVersion() {
        return BaseCache.getBoolean(KEY_LOG_CACHE_PRINT_LOG_AT_RELEASE);
    }

    /**
     * 保存是否在正式版本收集日志的状态
     *
     * @param isSaveLog
     */
    public static void saveCollectionLogAtReleaseVersion(boolean isSaveLog) {
        BaseCache.putBoolean(KEY_LOG_CACHE_SAVE_LOG_AT_RELEASE, isSaveLog);
    }

    /**
     * 是否在正式版本收集日志
     *
     * @return true为正式版本版本收集日志，否则为false
     */
    public static boolean isCollectionLogAtReleaseVersion() {
        return BaseCache.getBoolean(KEY_LOG_CACHE_SAVE_LOG_AT_RELEASE);
    }

}
