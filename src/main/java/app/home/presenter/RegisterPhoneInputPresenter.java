/*
 * Handles the first step of registration. getVerifyCode shows the loading dialog and sends
 * FamilyApiFacade.sendVerifyCode for the number on the IO scheduler. It passes the result to
 * VerifyCodeSubscriber on the main thread, which dismisses the dialog and reports to the activity.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.RegisterPhoneInputContract;
import com.branoro.smart.smarthomelib.view.activity.RegisterPhoneInputActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.smart.core.util.log.Logger2;

public class RegisterPhoneInputPresenter extends RegisterPhoneInputContract.RegisterPhoneInputPresenter<RegisterPhoneInputActivity> {

    /**
     * The four accessors return the same view field. VerifyCodeSubscriber uses the success and
     * failure accessors on its success path, and the loading and dismiss accessors on its error
     * path.
     */
    public static BaseView getViewForSuccess(RegisterPhoneInputPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForFailure(RegisterPhoneInputPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForLoading(RegisterPhoneInputPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForDismiss(RegisterPhoneInputPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void getVerifyCode(String phoneNumber) {
        Logger2.log("register() phoneNumber = " + phoneNumber);
        view.showLoadingDialog();
        addDisposable(FamilyApiFacade.sendVerifyCode(phoneNumber, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new VerifyCodeSubscriber(this, phoneNumber)));
    }
}
