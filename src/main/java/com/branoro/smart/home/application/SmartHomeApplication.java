/*
 * Runs at process start and stores itself in sInstance, which is null until onCreate runs. It then
 * sets up, in order: the SDK context, the device config, the home-automation SDK, the two API
 * configs, logging and push registration. The SDK context comes first, before any of the later
 * steps run.
 */
package com.branoro.smart.home.application;

import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.branoro.smarthomesdk.base.SDKContext;
import com.zenlavex.homemate.application.ViHomeApplication;

import app.device.status.DeviceStatusHelper;
import app.network.api.AppConfig;
import app.push.PushCallback;

import timber.log.Timber;

/**
 * The app's Application (the manifest names it): keeps the instance and hands the application
 * context and the cloud API's settings to the SDK, whose preferences and requests read them.
 */
public class SmartHomeApplication extends SmartHomeBaseApplication {
    public static SmartHomeApplication sInstance;

    public static SmartHomeApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        // super runs first, so the base class registers its lifecycle callbacks before anything
        // else starts.
        super.onCreate();
        sInstance = this;
        SDKContext.getInstance().setContext(this);
        // The device config shipped in the assets: what each model shows and how it is controlled.
        DeviceStatusHelper.loadDeviceConfig();
        // The home-automation SDK's Application, attached to this one and started with it.
        ViHomeApplication homeMate = new ViHomeApplication();
        // attachBaseContext runs before onCreate, the same order the framework uses for an
        // Application, so the instance has a context when it starts.
        homeMate.attachBaseContext(this);
        homeMate.onCreate();
        // The cloud API: app id, source, base url and logging of the build's configuration.
        AppConfig.getInstance().init(this, app.resources.AppConfig.buildNumber, app.resources.AppConfig.platformCode,
                app.resources2.AppConfig.API_PROTOCOL + "://" + app.resources2.AppConfig.API_HOST + ":"
                        + app.resources2.AppConfig.API_PORT,
                app.resources.AppConfig.loggingEnabled, null);
        AppConfig.getInstance().setServerHost(app.resources2.AppConfig.API_HOST);
        // The camera cloud calls route by the same app id.
        app.config.AppConfig.getInstance().setAppId(app.resources.AppConfig.buildNumber);
        // A debug tree is planted only if none exists yet, so a repeated call does not log every
        // line twice.
        if (Timber.treeCount() == 0) {
            Timber.plant(new Timber.DebugTree());
        }
        // The push channel: once open, the main screen binds this install's device id.
        PushServiceFactory.getCloudPushService().register(this, new PushCallback(this));
    }
}
