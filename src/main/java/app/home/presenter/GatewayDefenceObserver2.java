/*
 * Reports a gateway defence switch issued by GatewayListPresenter to GatewayListActivity. A
 * response counts as success for the device code and requested state, and an error counts as
 * failure for that code.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.GatewayListActivity;

import app.http.error.BaseObserver2;

public class GatewayDefenceObserver2 extends BaseObserver2<DataResponse> {
    public final GatewayListPresenter presenter;
    public final String deviceCode;
    /**
     * The on/off value that was sent, returned to the view on success since the response content
     * is not checked.
     */
    public final boolean onOff;

    public GatewayDefenceObserver2(GatewayListPresenter presenter, String deviceCode, boolean onOff) {
        this.presenter = presenter;
        this.deviceCode = deviceCode;
        this.onOff = onOff;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        this.presenter.view.onSwitchGatewayDefenceSuccess(this.deviceCode, this.onOff);
    }

    @Override
    public void onError(Throwable e) {
        this.presenter.view.onSwitchGatewayDefenceFailed(this.deviceCode, e);
    }
}
