// Stand-in for the Baidu location SDK (com.baidu.location, not served): asks for one location. BaiduLocationHelper
// calls it under the short names of the SDK jar the app was built with (a = set option / register listener,
// b = unregister, j = start, k = stop, f = is started). Starting reads the device's last known position from
// android.location.LocationManager (GPS, then network) and hands it to the listeners on the main thread; with no
// position known the result is TypeCriteriaException.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

  private final Context context;
  private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
  private final Handler handler = new Handler(Looper.getMainLooper());
  private LocationClientOption option = new LocationClientOption();
  private boolean started;

  public LocationClient(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public void a(LocationClientOption option) {
    this.option = option;
  }

  public void a(BDAbstractLocationListener listener) {
    if (!listeners.contains(listener)) {
      listeners.add(listener);
    }
  }

  public void b(BDAbstractLocationListener listener) {
    listeners.remove(listener);
  }

  public boolean f() {
    return started;
  }

  public void j() {
    started = true;
    // Reads one last known fix and ignores the option: it never repeats by scanSpan, never fills
    // the address and returns the platform's WGS-84 coordinates, whereas the Baidu SDK requests
    // fresh fixes and converts them to coorType.
    final BDLocation result = locate();
    handler.post(() -> {
      for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
        listener.onReceiveLocation(result);
      }
    });
  }

  public void k() {
    started = false;
  }

  public LocationClientOption getLocOption() {
    return option;
  }

  private BDLocation locate() {
    BDLocation result = new BDLocation();
    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    Location known = null;
    int type = BDLocation.TypeCriteriaException;
    try {
      if (manager != null) {
        known = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        type = BDLocation.TypeGpsLocation;
        if (known == null) {
          known = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
          type = BDLocation.TypeNetWorkLocation;
        }
      }
    } catch (SecurityException e) {
      known = null;
    }
    if (known == null) {
      result.setLocType(BDLocation.TypeCriteriaException);
      return result;
    }
    result.setLocType(type);
    result.setLatitude(known.getLatitude());
    result.setLongitude(known.getLongitude());
    return result;
  }
}
