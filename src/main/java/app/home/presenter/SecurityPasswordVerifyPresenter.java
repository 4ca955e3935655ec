/*
 * Verifies the security password off the main thread. validatePassword wraps PasswordVerifyEmitter
 * in Observable.create on the IO scheduler. PasswordVerifySubscriber then reports to the activity
 * on the main thread.
 */
package app.home.presenter;

import com.branoro.smart.base.view.BaseView;
import com.branoro.smart.smarthomelib.presenter.SecurityPasswordVerifyContract;
import com.branoro.smart.smarthomelib.view.activity.SecurityPasswordVerifyActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SecurityPasswordVerifyPresenter extends SecurityPasswordVerifyContract.SecurityPasswordVerifyPresenter<SecurityPasswordVerifyActivity> {

    /**
     * All four accessors return the same view field. The emitter uses the loading and dismiss
     * accessors to get a context, and the subscriber uses the success and error accessors.
     */
    public static BaseView getViewForSuccess(SecurityPasswordVerifyPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForError(SecurityPasswordVerifyPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForLoading(SecurityPasswordVerifyPresenter presenter) {
        return presenter.view;
    }

    public static BaseView getViewForDismiss(SecurityPasswordVerifyPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void validatePassword(String account, String password) {
        addDisposable(Observable.create(new PasswordVerifyEmitter(this, password))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PasswordVerifySubscriber(this)));
    }
}
