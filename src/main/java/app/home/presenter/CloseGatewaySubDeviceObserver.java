/*
 * Observer for a gateway sub-device close. Each outcome dismisses the loading dialog before
 * reporting to the presenter's view. Success hands back all three captured values: device code,
 * endpoint and type. Failure passes only the device code and the error, so the view's failure path
 * has no endpoint or type to work with.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * Result of switching a gateway sub-device off: the loading dialog goes and the screen gets the device, its
 * endpoint and type back.
 */
public class CloseGatewaySubDeviceObserver extends BaseObserver2<DataResponse> {
    public final HomeDeviceOpenedPresenter presenter;
    public final String devCode;
    /**
     * Endpoint and type are kept exactly as given and only passed back; no range is checked here.
     */
    public final int endPoint;
    public final int type;

    public CloseGatewaySubDeviceObserver(HomeDeviceOpenedPresenter presenter, String devCode, int endPoint, int type) {
        this.presenter = presenter;
        this.devCode = devCode;
        this.endPoint = endPoint;
        this.type = type;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCloseGatewaySubDeviceSuccess(devCode, endPoint, type);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCloseGatewaySubDeviceFailed(devCode, e);
    }
}
