package app.home.presenter;

import com.videogo.openapi.bean.EZDeviceInfo;

import io.reactivex.functions.Function;

/**
 * Caches each device info under the serial it was built with and passes the value through
 * unchanged.
 */
public final class EzDeviceInfoMapper implements Function {
    private final String serial;

    public EzDeviceInfoMapper(String serial) {
        this.serial = serial;
    }

    @Override
    public final Object apply(Object it) throws Exception {
        String serial = this.serial;
        // The cast fails if the upstream emits anything other than an EZDeviceInfo.
        CommonDevicePresenter.saveDeviceInfo(serial, (EZDeviceInfo) it);
        return it;
    }
}
