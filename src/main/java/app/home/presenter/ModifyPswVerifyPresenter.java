/*
 * Changes the account password and then logs in again with the new password. Phone info for the
 * number supplies a string, and PasswordResetMapper uses it to call changePassword.
 * SaltPasswordMapper stores that call's result as the salt and logs in. ModifyPswVerifyObserver
 * applies the login response. The steps run in order on an io thread, with results on the main
 * thread.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.ModifyPswVerifyContract;
import com.branoro.smart.smarthomelib.view.activity.ModifyPswVerifyActivity;

import app.home.api.FamilyApiFacade;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class ModifyPswVerifyPresenter extends ModifyPswVerifyContract.ModifyPswVerifyPresenter<ModifyPswVerifyActivity> {

    @Override
    public void resetPassword(String phoneNumber, String oldPsw, String newPsw) {
        // The dialog is dismissed by ModifyPswVerifyObserver, both on success and on error.
        view.showLoadingDialog();
        Disposable disposable = FamilyApiFacade.fetchPhoneInfo(phoneNumber)
                .flatMap(new PasswordResetMapper(this, oldPsw, newPsw))
                .flatMap(new SaltPasswordMapper(this, newPsw))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ModifyPswVerifyObserver(this, newPsw));
        addDisposable(disposable);
    }
}
