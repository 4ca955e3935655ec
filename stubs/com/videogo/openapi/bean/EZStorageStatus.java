// Stand-in for the EZVIZ Open SDK (com.videogo, not served): state of one storage medium (SD card) of a device.
package com.videogo.openapi.bean;

public class EZStorageStatus {

  private int index;
  private String name;
  /** 0 normal, 1 abnormal, 2 not formatted, 3 formatting. */
  private int status;
  private int formatRate;

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public int getFormatRate() {
    return formatRate;
  }

  public void setFormatRate(int formatRate) {
    this.formatRate = formatRate;
  }
}
