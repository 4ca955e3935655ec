/*
 * Holds one Gson, created on first use and shared through the single instance that getInstance
 * returns.
 */
package com.zenlavex.homemate.common.lib;

import com.google.gson.Gson;

public class HMGson {
    public static HMGson sGsonManager = new HMGson();
    public Gson mGson;

    public static HMGson getInstance() {
        return sGsonManager;
    }

    public Gson getGson() {
        if (mGson == null) {
            mGson = new Gson();
        }
        return mGson;
    }
}
