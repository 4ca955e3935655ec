/*
 * Keeps one process-wide instance holding the Android context, the app name and an access token in
 * public mutable fields. The accessors only store and return these values, with no checks, so each
 * stays null until its setter runs. The instance is created when the class loads, so getInstance
 * needs no locking.
 */
package com.branoro.iot.sdk;

import android.content.Context;

public class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    /**
     * Public like the other two fields, so code can read or assign it directly without going
     * through the setter.
     */
    public Context context;
    public String appName;
    public String accessToken;

    /** The holder the SDK's request factory keeps the app context and access token in. */
    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
