/*
 * Reports the result of a control request for a gateway sub-device to the device list screen.
 * Success carries the serial, the sub-device index and the requested online flag given to the
 * constructor; failure carries only the serial and the error.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

public class GatewaySubDeviceSubscriber extends BaseObserver2<DataResponse> {
    public final DeviceListPresenter owner;
    public final String serial;
    public final int index;
    public final boolean online;

    public GatewaySubDeviceSubscriber(DeviceListPresenter owner, String serial, int index, boolean online) {
        this.owner = owner;
        this.serial = serial;
        this.index = index;
        this.online = online;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        owner.view.onControlGatewaySubDeviceSuccess(serial, index, online);
    }

    @Override
    public void onError(Throwable e) {
        owner.view.onControlGatewaySubDeviceFailed(serial, e);
    }
}
