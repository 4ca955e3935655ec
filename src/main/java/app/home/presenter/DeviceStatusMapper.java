/*
 * Applies the online status from a camera reply string to the held device map through
 * HomePagePresenter.applyDeviceStatus and returns that same, changed map.
 */
package app.home.presenter;

import io.reactivex.functions.Function;

import java.util.HashMap;

/**
 * 设置萤石对应的设备的状态
 */
public final class DeviceStatusMapper implements Function<String, HashMap<String, Object>> {
  private final HashMap deviceMap;

  public DeviceStatusMapper(HashMap deviceMap) {
    this.deviceMap = deviceMap;
  }

  @Override
  public final HashMap<String, Object> apply(String data) throws Exception {
    HomePagePresenter.applyDeviceStatus(deviceMap, data);
    return deviceMap;
  }
}
