/*
 * Reports the result of switching a gateway's defence mode to the device list view. It passes back
 * the gateway id given at construction, and on success also the requested state, so the view can
 * tell which gateway the answer belongs to. No loading dialog is touched here.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.fragment.DeviceListFragment;

import app.http.error.BaseObserver2;

public class GatewayDefenceObserver extends BaseObserver2<DataResponse> {
    public final DeviceListPresenter presenter;
    public final String gatewayId;
    public final boolean defenceEnabled;

    public GatewayDefenceObserver(DeviceListPresenter presenter, String gatewayId, boolean defenceEnabled) {
        this.presenter = presenter;
        this.gatewayId = gatewayId;
        this.defenceEnabled = defenceEnabled;
    }

    @Override
    public void onNext(DataResponse response) {
        presenter.view.onSwitchGatewayDefenceSuccess(gatewayId, defenceEnabled);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.onSwitchGatewayDefenceFailed(gatewayId, e);
    }
}
