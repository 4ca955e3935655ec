/*
 * Ends the verify-code request started by RegisterPhoneInputPresenter. On either outcome it
 * dismisses the loading dialog that getVerifyCode showed, then tells the activity the result. On
 * success it passes the phone number back.
 */
package app.home.presenter;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.smarthomelib.view.activity.RegisterPhoneInputActivity;

import app.http.error.BaseObserver2;

public class VerifyCodeSubscriber extends BaseObserver2<DataResponse> {
    public final RegisterPhoneInputPresenter presenter;
    public final String phoneNumber;

    public VerifyCodeSubscriber(RegisterPhoneInputPresenter presenter, String phoneNumber) {
        this.presenter = presenter;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onNext(DataResponse response) {
        ((RegisterPhoneInputActivity) RegisterPhoneInputPresenter.getViewForSuccess(presenter)).dismissLoadingDialog();
        ((RegisterPhoneInputActivity) RegisterPhoneInputPresenter.getViewForFailure(presenter)).onGetVerifyCodeSuccess(phoneNumber);
    }

    /**
     * On both paths the dismissal comes before the result callback. BaseObserver2's onError is not
     * called here.
     */
    @Override
    public void onError(Throwable e) {
        ((RegisterPhoneInputActivity) RegisterPhoneInputPresenter.getViewForLoading(presenter)).dismissLoadingDialog();
        ((RegisterPhoneInputActivity) RegisterPhoneInputPresenter.getViewForDismiss(presenter)).onGetVerifyCodeFailed(e);
    }
}
