/*
 * Pairs the splash view's two outcomes of automatic login with an abstract presenter built on
 * DisposablePresenter, whose only step is autoLogin.
 */
package com.branoro.smart.home.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

/**
 * Contract for the splash screen: signs in again with the saved refresh token.
 */
public interface SplashContract {

    interface View extends AppBaseView {
        void onAutoLoginSuccess();

        void onAutoLoginFailed(Throwable throwable);
    }

    abstract static class LoginPresenter<V extends SplashContract.View> extends DisposablePresenter<V> {

        public abstract void autoLogin(String refreshToken);
    }
}
