/*
 * Ends a verification-code request: both paths dismiss the loading dialog first, then report
 * success without reading the response body, or hand the error to the failure callback.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.http.error.BaseObserver2;

public class VerifyCodeObserver extends BaseObserver2<DataResponse> {


    public final RegisterAccountPresenter presenter;

    public VerifyCodeObserver(RegisterAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onGetVerifyCodeSuccess();
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onGetVerifyCodeFailed(e);
    }
}
