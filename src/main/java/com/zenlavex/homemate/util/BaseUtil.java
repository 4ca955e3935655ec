/*
 * Holds the application context from ViHomeApplication, read once at class initialization, to
 * resolve string resources by id.
 */
package com.zenlavex.homemate.util;

import android.content.Context;

import com.zenlavex.homemate.application.ViHomeApplication;

/**
 * 提供辅助工具方法
 */

public class BaseUtil {

    public static final Context context = ViHomeApplication.getContext();
    /**
     * 根据ID获取字符串
     */
    public static String getString(int id) {
        return context.getString(id);
    }

}
