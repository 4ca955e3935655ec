package app.home.presenter;

import com.branoro.smart.smarthomelib.presenter.FingerVerifyContract;

import app.http.error.BaseObserver2;

public class FingerUserInfoObserver extends BaseObserver2<String> {
    public final FingerVerifyPresenter presenter;

    public FingerUserInfoObserver(FingerVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The user info string goes straight to the activity; the view is cast, so it must be a
     * FingerVerifyActivity.
     */
    @Override
    public void onNext(String s) {
        ((FingerVerifyContract.View) presenter.getBaseView()).onGetUserInfoSuccess(s);
    }

    /**
     * Errors are ignored here, so the activity gets no callback when the request fails.
     */
    @Override
    public void onError(Throwable e) {

    }
}
