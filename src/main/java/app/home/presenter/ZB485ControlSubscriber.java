/*
 * Reports the result of a ZB485 control request to the device list screen through its own success
 * and failure callbacks. It echoes the serial and requested state given to the constructor rather
 * than reading the response.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

public class ZB485ControlSubscriber extends BaseObserver2<DataResponse> {
    public final DeviceListPresenter owner;
    public final String serial;
    public final boolean enabled;

    public ZB485ControlSubscriber(DeviceListPresenter owner, String serial, boolean enabled) {
        this.owner = owner;
        this.serial = serial;
        this.enabled = enabled;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        owner.view.onControlZB485CACDeviceSuccess(serial, enabled);
    }

    @Override
    public void onError(Throwable e) {
        owner.view.onControlZB485CACDeviceFailed(serial, e);
    }
}
