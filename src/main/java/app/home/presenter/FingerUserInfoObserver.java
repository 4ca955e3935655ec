/*
 * Delivers the user info string from a FingerVerifyPresenter request to its activity.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

public class FingerUserInfoObserver extends BaseObserver2<String> {
    public final FingerVerifyPresenter presenter;

    public FingerUserInfoObserver(FingerVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The user info string goes straight to the activity.
     */
    @Override
    public void onNext(String s) {
        presenter.getBaseView().onGetUserInfoSuccess(s);
    }

    /**
     * A failed request produces no view callback at all.
     */
    @Override
    public void onError(Throwable e) {

    }
}
