/*
 * Observer that passes each device-info map to the presenter's view unchanged. Because onError is
 * left to BaseObserver2, the view gets no failure call at all.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

import java.util.HashMap;

/**
 * Hands a refreshed device (with its computed device_status) to the common devices screen; a failure is only
 * logged by the base observer.
 */
public class DeviceInfoObserver extends BaseObserver2<HashMap<String, Object>> {
    public final CommonDevicePresenter presenter;

    public DeviceInfoObserver(CommonDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(HashMap<String, Object> deviceInfo) {
        presenter.view.onGetDeviceInfoSuccess(deviceInfo);
    }
}
