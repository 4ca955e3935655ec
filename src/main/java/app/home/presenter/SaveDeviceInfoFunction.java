package app.home.presenter;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.functions.Function;

/**
 * Function used in a map step: caches the camera info for devCode and passes the same object
 * downstream unchanged.
 */
public final class SaveDeviceInfoFunction implements Function<EZDeviceInfo, EZDeviceInfo> {
    private final String devCode;

    public SaveDeviceInfoFunction(String devCode) {
        this.devCode = devCode;
    }

    @Override
    public final EZDeviceInfo apply(EZDeviceInfo info) throws Exception {
        CommonDevicePresenter.saveDeviceInfo(devCode, info);
        return info;
    }
}
