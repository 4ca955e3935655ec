/*
 * Handles the mobile password change screen. It sends a verification code with type "1", observed
 * by VerifyCodeObserver2. For the change itself, it fetches phone info for the mobile number and
 * passes that result with the mobile, password and code to SaltSignFunction. The request that
 * returns is observed by ModifyPasswordObserver.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.ModifyMobilePswContract;
import com.branoro.smart.smarthomelib.view.activity.ModifyMobilePswActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ModifyMobilePswPresenter extends ModifyMobilePswContract.ModifyMobilePswPresenter<ModifyMobilePswActivity> {
    @Override
    public void getVerifyCode(final String phoneNumber) {
        Timber.d("modifyPassword() phoneNumber = " + phoneNumber);
        // The loading dialog is shown before the request starts. Both methods subscribe on io,
        // deliver on the main thread, and register the Disposable with the presenter.
        view.showLoadingDialog();
        Disposable disposable = FamilyApiFacade.sendVerifyCode(phoneNumber, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new VerifyCodeObserver2(this));
        addDisposable(disposable);
    }

    @Override
    public void modifyPassword(String mobile, String password, String verifyCode) {
        view.showLoadingDialog();
        // flatMap makes the second request wait for the phone info result, which SaltSignFunction
        // receives along with the three arguments.
        Disposable disposable = FamilyApiFacade.fetchPhoneInfo(mobile)
                .flatMap(new SaltSignFunction(this, mobile, password, verifyCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ModifyPasswordObserver(this));
        addDisposable(disposable);
    }
}
