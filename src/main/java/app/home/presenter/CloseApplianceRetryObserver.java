/*
 * Observer for a light-off request whose callbacks match CloseApplianceObserver: the loading
 * dialog is dismissed first, then onCloseApplianceSuccess or onCloseApplianceFailed runs with the
 * stored device code. The view therefore cannot tell from these calls which of the two observers
 * answered.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

/**
 * Result of switching a light off through switch control: the loading dialog goes and the screen learns which device closed.
 */
public class CloseApplianceRetryObserver extends BaseObserver2<DataResponse> {
    public final HomeDeviceOpenedPresenter presenter;
    public final String devCode;

    public CloseApplianceRetryObserver(HomeDeviceOpenedPresenter presenter, String devCode) {
        this.presenter = presenter;
        this.devCode = devCode;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCloseApplianceSuccess(devCode);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onCloseApplianceFailed(devCode, e);
    }
}
