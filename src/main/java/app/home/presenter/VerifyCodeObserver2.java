/*
 * Reports the result of a verification code request to the ModifyMobilePswActivity view,
 * dismissing the loading dialog before the success or failure callback.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;

import app.http.error.BaseObserver2;

public class VerifyCodeObserver2 extends BaseObserver2<DataResponse> {
    public final ModifyMobilePswPresenter presenter;

    public VerifyCodeObserver2(ModifyMobilePswPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.getBaseView().dismissLoadingDialog();
        presenter.getBaseView().onGetVerifyCodeSuccess();
    }

    /**
     * The dialog is dismissed on failure just as on success, before the error is passed on.
     */
    @Override
    public void onError(Throwable e) {
        presenter.getBaseView().dismissLoadingDialog();
        presenter.getBaseView().onGetVerifyCodeFailed(e);
    }
}
