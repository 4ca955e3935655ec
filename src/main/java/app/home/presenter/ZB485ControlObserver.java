/*
 * Receives the response of a ZB485 control request and forwards either success, with the captured
 * device id and requested on/off state, or failure, with the device id and error, to the
 * presenter's CommonDeviceFragment.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.CommonDeviceFragment;

import app.http.error.BaseObserver2;

/**
 * ZB485控制的观察者
 */
public class ZB485ControlObserver extends BaseObserver2<DataResponse> {
    public final CommonDevicePresenter presenter;
    public final String deviceId;
    public final boolean isOn;

    public ZB485ControlObserver(CommonDevicePresenter presenter, String deviceId, boolean isOn) {
        this.presenter = presenter;
        this.deviceId = deviceId;
        this.isOn = isOn;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        // The fragment is read from the presenter on each callback, not when the observer is
        // built.
        CommonDeviceFragment fragment = presenter.view;
        fragment.onControlZB485CACDeviceSuccess(deviceId, isOn);

    }

    @Override
    public void onError(Throwable throwable) {
        CommonDeviceFragment fragment = presenter.view;
        fragment.onControlZB485CACDeviceFailed(deviceId, throwable);
    }
}
