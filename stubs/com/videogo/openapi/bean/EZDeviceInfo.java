// Stand-in for the EZVIZ Open SDK (com.videogo, not served): a device as the open API describes it.
package com.videogo.openapi.bean;

import java.util.ArrayList;
import java.util.List;

public class EZDeviceInfo implements java.io.Serializable {

  private String deviceSerial;
  private String deviceName;
  private String deviceType;
  private String deviceVersion;
  private int status;
  private int defence;
  private int isEncrypt;
  private List<EZCameraInfo> cameraInfoList = new ArrayList<>();

  public String getDeviceSerial() {
    return deviceSerial;
  }

  public void setDeviceSerial(String deviceSerial) {
    this.deviceSerial = deviceSerial;
  }

  public String getDeviceName() {
    return deviceName;
  }

  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }

  public String getDeviceType() {
    return deviceType;
  }

  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }

  public String getDeviceVersion() {
    return deviceVersion;
  }

  public void setDeviceVersion(String deviceVersion) {
    this.deviceVersion = deviceVersion;
  }

  /** 1 online, 2 offline. */
  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getDefence() {
    return defence;
  }

  public void setDefence(int defence) {
    this.defence = defence;
  }

  /** 1 when the video is encrypted. */
  public int getIsEncrypt() {
    return isEncrypt;
  }

  public void setIsEncrypt(int isEncrypt) {
    this.isEncrypt = isEncrypt;
  }

  public int getCameraNum() {
    return cameraInfoList.size();
  }

  public List<EZCameraInfo> getCameraInfoList() {
    return cameraInfoList;
  }

  public void setCameraInfoList(List<EZCameraInfo> cameraInfoList) {
    this.cameraInfoList = cameraInfoList;
  }
}
