/*
 * Passes device info through a stream unchanged, saving it under the given serial with
 * CommonDevicePresenter.saveDeviceInfo on the way.
 */
package app.home.presenter;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.functions.Function;

public final class EzDeviceInfoMapper implements Function<EZDeviceInfo, EZDeviceInfo> {
    private final String serial;

    public EzDeviceInfoMapper(String serial) {
        this.serial = serial;
    }

    @Override
    public final EZDeviceInfo apply(EZDeviceInfo deviceInfo) throws Exception {
        CommonDevicePresenter.saveDeviceInfo(serial, deviceInfo);
        return deviceInfo;
    }
}
