// Stand-in for the EZVIZ Open SDK (com.videogo, not served): firmware versions of a device.
package com.videogo.openapi.bean;

public class EZDeviceVersion {

  private String currentVersion;
  private String newestVersion;
  private int isNeedUpgrade;
  private int isUpgrading;

  public String getCurrentVersion() {
    return currentVersion;
  }

  public void setCurrentVersion(String currentVersion) {
    this.currentVersion = currentVersion;
  }

  public String getNewestVersion() {
    return newestVersion;
  }

  public void setNewestVersion(String newestVersion) {
    this.newestVersion = newestVersion;
  }

  /** 1 when a newer firmware can be installed. */
  public int getIsNeedUpgrade() {
    return isNeedUpgrade;
  }

  public void setIsNeedUpgrade(int isNeedUpgrade) {
    this.isNeedUpgrade = isNeedUpgrade;
  }

  public int getIsUpgrading() {
    return isUpgrading;
  }

  public void setIsUpgrading(int isUpgrading) {
    this.isUpgrading = isUpgrading;
  }
}
