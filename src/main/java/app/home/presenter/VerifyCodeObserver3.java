/*
 * Finishes the forgot-password verification code request. It dismisses the loading dialog shown by
 * ForgetPswPresenter on both paths, then reports success with the phone number or failure with the
 * error.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.ForgetPswActivity;

import app.http.error.BaseObserver2;

public class VerifyCodeObserver3 extends BaseObserver2<DataResponse> {
    public final ForgetPswPresenter presenter;
    /**
     * Kept so the success callback can name the number the code was sent to.
     */
    public final String phoneNumber;

    public VerifyCodeObserver3(ForgetPswPresenter presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onNext(DataResponse dataResponse) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onGetVerifyCodeSuccess(phoneNumber);
    }

    @Override
    public void onError(Throwable e) {
        presenter.view.dismissLoadingDialog();
        presenter.view.onGetVerifyCodeFailed(e);
    }
}
