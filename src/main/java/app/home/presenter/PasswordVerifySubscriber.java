/*
 * Reports the password check from PasswordVerifyEmitter to the verify activity on the main thread.
 * A true value leads to onValidatePasswordSuccess, and the mismatch error leads to
 * onValidatePasswordFailed.
 */
package app.home.presenter;

import com.branoro.smart.smarthomelib.view.activity.SecurityPasswordVerifyActivity;

import app.http.error.BaseObserver2;

import app.smart.core.util.log.Logger2;

public class PasswordVerifySubscriber extends BaseObserver2<Boolean> {
    public final SecurityPasswordVerifyPresenter presenter;

    public PasswordVerifySubscriber(SecurityPasswordVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(Boolean result) {
        Logger2.log("onNext called, result = " + result);
        ((SecurityPasswordVerifyActivity) SecurityPasswordVerifyPresenter.getViewForSuccess(presenter)).onValidatePasswordSuccess();
    }

    @Override
    public void onError(Throwable e) {
        // Both paths log first and then cast the view to SecurityPasswordVerifyActivity.
        // BaseObserver2's onError is not called.
        Logger2.log("onError called, error = " + e.getMessage());
        ((SecurityPasswordVerifyActivity) SecurityPasswordVerifyPresenter.getViewForError(presenter)).onValidatePasswordFailed(e);
    }
}
