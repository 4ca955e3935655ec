/*
 * Base for the app's services that logs each lifecycle step with the concrete subclass's simple
 * name, which getClass() resolves at runtime. Because onBind returns null, subclasses can only be
 * started, not bound, unless they override it. onStartCommand keeps the framework's default return
 * value.
 */
package com.zenlavex.homemate.service;

import android.support.annotation.Nullable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.common.lib.log.MyLogger;

public class BaseService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.kLog().d(getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.kLog().d(getClass().getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.kLog().d(getClass().getSimpleName());
        return super.onStartCommand(intent, flags, startId);
    }
}
