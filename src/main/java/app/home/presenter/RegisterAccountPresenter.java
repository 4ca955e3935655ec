/*
 * Drives the account registration screen through two requests. getVerifyCode sends
 * FamilyApiFacade.sendVerifyCode. register first calls fetchPhoneInfo and feeds the String it
 * emits, as the salt, into RegisterWithSaltFunction for a second call. Both methods show the
 * loading dialog before subscribing and run upstream work on the IO scheduler. They deliver
 * results on the main thread to VerifyCodeObserver and RegisterObserver.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.RegisterAccountContract;
import com.branoro.smart.smarthomelib.view.activity.RegisterAccountActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.smart.core.util.log.Logger2;

public class RegisterAccountPresenter extends RegisterAccountContract.RegisterAccountPresenter<RegisterAccountActivity> {

    /**
     * The eight getViewN accessors all return the same view field, so picking one over another
     * changes nothing.
     */
    public static BaseView getView1(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView2(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView3(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView4(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView5(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView6(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView7(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getView8(RegisterAccountPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void getVerifyCode(String phoneNumber) {
        Logger2.log("register() phoneNumber = " + phoneNumber);
        view.showLoadingDialog();
        addDisposable(FamilyApiFacade.sendVerifyCode(phoneNumber, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new VerifyCodeObserver(this)));
    }

    @Override
    public void register(String phoneNumber, String password, String verifyCode) {
        Logger2.log("register() phoneNumber = " + phoneNumber);
        view.showLoadingDialog();

        // subscribeOn applies to the whole chain wherever it sits, so fetchPhoneInfo and the
        // flatMapped request both start off the main thread. If fetchPhoneInfo fails, the second
        // request is never made and the error goes to RegisterObserver.
        addDisposable(FamilyApiFacade.fetchPhoneInfo(phoneNumber)
                .flatMap(new RegisterWithSaltFunction(this,phoneNumber,password,verifyCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RegisterObserver(this)));
    }
}
