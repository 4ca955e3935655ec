/*
 * A pass-through mapping step: it saves each EZDeviceInfo under the given device code through
 * DeviceListPresenter.saveEzDeviceInfo. It then returns the same object downstream.
 */
package app.home.presenter;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.functions.Function;

public final class DeviceInfoMapper implements Function<EZDeviceInfo, EZDeviceInfo> {
   private final String deviceCode;

   public DeviceInfoMapper(String deviceCode) {
      this.deviceCode = deviceCode;
   }

   @Override
   public final EZDeviceInfo apply(EZDeviceInfo deviceInfo) throws Exception {
      DeviceListPresenter.saveEzDeviceInfo(deviceCode, deviceInfo);
      return deviceInfo;
   }
}
