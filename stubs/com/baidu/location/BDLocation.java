// Stand-in for the Baidu location SDK (com.baidu.location, not served): one location result and its kind.
package com.baidu.location;

public class BDLocation {
  public static final int TypeGpsLocation = 61;
  public static final int TypeCriteriaException = 62;
  public static final int TypeNetWorkException = 63;
  public static final int TypeOffLineLocation = 66;
  public static final int TypeNetWorkLocation = 161;
  public static final int TypeServerError = 167;

  private int locType = TypeCriteriaException;
  private double latitude;
  private double longitude;
  private String province;
  private String city;
  private String district;

  public int getLocType() {
    return locType;
  }

  public void setLocType(int locType) {
    this.locType = locType;
  }

  public double getLatitude() {
    return latitude;
  }

  public void setLatitude(double latitude) {
    this.latitude = latitude;
  }

  public double getLongitude() {
    return longitude;
  }

  public void setLongitude(double longitude) {
    this.longitude = longitude;
  }

  public String getProvince() {
    return province;
  }

  public String getCity() {
    return city;
  }

  public String getDistrict() {
    return district;
  }

  /** Province, city and district of the place (the SDK fills them from its reverse geocoding). */
  public void setAddress(String province, String city, String district) {
    this.province = province;
    this.city = city;
    this.district = district;
  }
}
