/*
 * Returns the stored "app_name" value through BaseCache, or an empty string when none is saved.
 */
package com.zenlavex.homemate.sharedPreferences;

import com.zenlavex.homemate.common.lib.sharedPreferences.BaseCache;

public class AppNameCache extends BaseCache {


    public static String getAppName(){
        return getString("app_name", "");
    }
}
