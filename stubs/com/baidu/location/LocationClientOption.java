// Stand-in for the Baidu location SDK (com.baidu.location, not served): the request options. BaiduLocationHelper
// calls them under the short names of the SDK jar the app was built with; the stand-in keeps what it is given
// (mode, coordinate type, request interval, the boolean switches by name, the auto-notify thresholds).
package com.baidu.location;

import java.util.HashMap;
import java.util.Map;

public class LocationClientOption {

  public enum LocationMode {
    Hight_Accuracy, Battery_Saving, Device_Sensors
  }

  public LocationMode locationMode = LocationMode.Hight_Accuracy;
  public String coorType = "gcj02";
  public int scanSpan;
  public final Map<String, Boolean> switches = new HashMap<>();
  public int[] autoNotify;

  public void a(LocationMode mode) {
    locationMode = mode;
  }

  public void b(String coordinateType) {
    coorType = coordinateType;
  }

  /** Interval between requests in ms; 0 asks once. */
  public void b(int interval) {
    // Stored as given; the Baidu SDK treats nonzero intervals under 1000 ms as invalid.
    scanSpan = interval;
  }

  public void a(boolean on) {
    switches.put("a", on);
  }

  public void d(boolean on) {
    switches.put("d", on);
  }

  public void e(boolean on) {
    switches.put("e", on);
  }

  public void g(boolean on) {
    switches.put("g", on);
  }

  public void h(boolean on) {
    switches.put("h", on);
  }

  public void i(boolean on) {
    switches.put("i", on);
  }

  public void j(boolean on) {
    switches.put("j", on);
  }

  /** Auto-notify thresholds: minimal time (ms), distance (m) and sensitivity. */
  public void a(int minTime, int minDistance, int sensitivity) {
    autoNotify = new int[] {minTime, minDistance, sensitivity};
  }
}
