/*
 * Finds the phone's most recent known position and turns it into a country code, province and
 * city. location() picks the newest fix among the enabled providers, reverse-geocodes it to at
 * most one address, and reports exactly once through the abstract onLocation that a subclass
 * implements. The result is 1 when no fix exists and 0 otherwise, even when geocoding found no
 * names.
 */
package com.zenlavex.homemate.model.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.util.List;

/**
 * 定位手机所在的国家、省和城市：取系统最近一次的位置并反查地址，结果经 onLocation 返回（result 0 成功）。
 */
public abstract class LocationCity {

    public Context mContext;

    public LocationCity(Context context) {
        mContext = context;
    }

    public abstract void onLocation(String countryCode, String province, String city, double longitude, double latitude, int result);

    public void location() {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                for (String provider : locationManager.getProviders(true)) {
                    Location last = locationManager.getLastKnownLocation(provider);
                    // Keeps the fix with the largest timestamp, so gps at time 1000 and network at
                    // 1500 gives the network fix.
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            }
        } catch (SecurityException e) {
            // Without permission the scan stops here, but any fix found before the exception is
            // still used.
            MyLogger.commLog().e(e);
        }
        if (location == null) {
            onLocation(null, null, null, 0, 0, 1);
            return;
        }
        String countryCode = null;
        String province = null;
        String city = null;
        try {
            List<Address> addresses = new Geocoder(mContext).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            // A geocoder exception or an empty list leaves all three names null, yet onLocation
            // still receives the coordinates with result 0.
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                countryCode = address.getCountryCode();
                province = address.getAdminArea();
                city = address.getLocality();
            }
        } catch (Exception e) {
            MyLogger.commLog().e(e);
        }
        onLocation(countryCode, province, city, location.getLongitude(), location.getLatitude(), 0);
    }
}
