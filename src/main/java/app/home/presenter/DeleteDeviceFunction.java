/*
 * Turns an upstream Boolean into the device delete request. As a flatMap-style step, it replaces
 * each incoming value with the observable that FamilyApiFacade.deleteDevice returns for the device
 * id stored at construction.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.home.api.FamilyApiFacade;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class DeleteDeviceFunction implements Function<Boolean, ObservableSource<DataResponse>> {
    public final DeviceListPresenter presenter;
    public final String deviceId;

    public DeleteDeviceFunction(DeviceListPresenter presenter, String deviceId) {
        this.presenter = presenter;
        this.deviceId = deviceId;
    }

    @Override
    public ObservableSource<DataResponse> apply(Boolean isMixPadDev) throws Exception {

        return FamilyApiFacade.deleteDevice(deviceId);

    }
}
