/*
 * Reports the end of a logout request to the FingerVerifyActivity view.
 */
package app.home.presenter;

import app.http.error.BaseObserver2;

public class LoginOutObserver extends BaseObserver2<String> {
    public final FingerVerifyPresenter presenter;

    public LoginOutObserver(FingerVerifyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(String s) {
        presenter.getBaseView().onLoginOutSuccess();
    }

    /**
     * A failed logout calls the same success callback, so the view reacts identically whether or
     * not the server accepted it.
     */
    @Override
    public void onError(Throwable e) {
        presenter.getBaseView().onLoginOutSuccess();
    }
}
