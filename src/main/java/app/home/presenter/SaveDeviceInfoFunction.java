package app.home.presenter;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.functions.Function;

/**
 * Raw Function used in a map step: caches the camera info for devCode and passes the same object
 * downstream unchanged.
 */
public final class SaveDeviceInfoFunction implements Function {
    private final String devCode;

    public SaveDeviceInfoFunction(String devCode) {
        this.devCode = devCode;
    }

    @Override
    public final Object apply(Object object) throws Exception {
        String devCode = this.devCode;
        // The cast throws ClassCastException for any upstream value that is not an EZDeviceInfo.
        EZDeviceInfo info = (EZDeviceInfo) object;
        CommonDevicePresenter.saveDeviceInfo(devCode, info);
        return info;
    }
}
