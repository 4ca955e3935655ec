/*
 * Requests a verification code for the forgot-password flow. It shows a loading dialog, then sends
 * the phone number with type "1" on an io thread. The result is observed on the main thread by
 * VerifyCodeObserver3, which dismisses the dialog on both success and error.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.ForgetPswContract;
import com.branoro.smart.smarthomelib.view.activity.ForgetPswActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class ForgetPswPresenter extends ForgetPswContract.ForgetPswPresenter<ForgetPswActivity> {

    @Override
    public void getVerifyCode(final String phoneNumber) {
        Timber.d("forget psw ## phoneNumber = " + phoneNumber);
        view.showLoadingDialog();
        // The phone number is also passed to the observer, so the success callback can tell the
        // view which number the code went to.
        Disposable disposable = FamilyApiFacade.sendVerifyCode(phoneNumber, "1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new VerifyCodeObserver3(this, phoneNumber));
        addDisposable(disposable);
    }
}
