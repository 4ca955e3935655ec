package com.branoro.iot.sdk;

import android.content.Context;

/**
 * Plain holder; whatever Context is stored is kept strongly.
 */
public class AppContextHolder {
    public Context context;
    public String appName;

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
}
