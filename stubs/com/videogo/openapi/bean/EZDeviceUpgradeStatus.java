// Stand-in for the EZVIZ Open SDK (com.videogo, not served): progress of a firmware upgrade.
package com.videogo.openapi.bean;

public class EZDeviceUpgradeStatus {

  /** 0 upgrading, 1 rebooting, 2 done, 3 failed. */
  private int upgradeStatus;
  private int upgradeProgress;

  public int getUpgradeStatus() {
    return upgradeStatus;
  }

  public void setUpgradeStatus(int upgradeStatus) {
    this.upgradeStatus = upgradeStatus;
  }

  public int getUpgradeProgress() {
    return upgradeProgress;
  }

  public void setUpgradeProgress(int upgradeProgress) {
    this.upgradeProgress = upgradeProgress;
  }
}
