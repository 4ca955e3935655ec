/*
 * Receives the response of a gateway sub-device control request and reports the outcome to the
 * presenter's CommonDeviceFragment; the constructor captures the request's gateway id, sub-device
 * type and target on/off state so the callbacks can echo them back.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.CommonDeviceFragment;

import app.http.error.BaseObserver2;

/**
 * 控制网关子设备的观察者
 */
public class GatewaySubDeviceObserver extends BaseObserver2<DataResponse> {
    public final CommonDevicePresenter presenter;
    public final String gatewayId;
    public final int subDeviceType;
    public final boolean isOn;

    public GatewaySubDeviceObserver(CommonDevicePresenter presenter, String gatewayId, int subDeviceType, boolean isOn) {
        this.presenter = presenter;
        this.gatewayId = gatewayId;
        this.subDeviceType = subDeviceType;
        this.isOn = isOn;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        CommonDeviceFragment fragment = presenter.view;
        fragment.onControlGatewaySubDeviceSuccess(gatewayId, subDeviceType, isOn);
    }

    @Override
    public void onError(Throwable throwable) {
        CommonDeviceFragment fragment = presenter.view;
        // Failure reports only the gateway id and the error, not the sub-device type or the
        // requested state.
        fragment.onControlGatewaySubDeviceFailed(gatewayId, throwable);
    }
}
