/*
 * Ends a registration request on the view: both paths first dismiss the loading dialog, then
 * report success without reading the response, or pass the error on.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

public class RegisterObserver extends BaseObserver2<DataResponse> {


    public final RegisterAccountPresenter presenter;

    public RegisterObserver(RegisterAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onRegisterSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onRegisterFailed(e);
    }
}
