/*
 * Runs a location lookup each time the service is started and publishes the outcome. The
 * LocationCity helper is built once per service instance and reused. Its callback stores the
 * country code in LocationPrefs and posts a LocationResultEvent on the default EventBus.
 */
package com.zenlavex.homemate.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.event.LocationResultEvent;
import com.zenlavex.homemate.model.location.LocationCity;
import com.zenlavex.homemate.sharedPreferences.LocationPrefs;

import de.greenrobot.event.EventBus;

/**
 * 执行定位服务。
 */
public class LocationService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public Context context;
    public LocationCity locationCity;

    @Override
    public void onCreate() {
        super.onCreate();
        MyLogger.commLog().d("");
        // Android runs onCreate before any onStartCommand, so context is set before the helper
        // below is built from it.
        context = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MyLogger.commLog().d("");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        MyLogger.commLog().d("intent:" + intent);
        // One helper is kept across repeated starts, so a second start runs another lookup rather
        // than building another helper.
        if (locationCity == null) {
            locationCity = new LocationCity(context.getApplicationContext()) {
                @Override
                public void onLocation(String countryCode, String province, String city, double longitude, double latitude, int result) {
                    MyLogger.commLog().d("country:" + countryCode + ",state:" + province + ",city:" + city + ",result:" + result);
                    LocationPrefs.saveLocationCountry(context, countryCode);
                    EventBus.getDefault().post(new LocationResultEvent(countryCode, province, city, longitude, latitude, result));
                }
            };
        }
        locationCity.location();
        // START_STICKY asks the system to recreate the service after it is killed. The intent may
        // then be null, which is only logged here.
        return LocationService.START_STICKY;
    }

}
