package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;

import com.branoro.smart.smarthomelib.view.base.AppBaseView;

/**
 * Contract tying the web screen's view to a presenter that performs auto login from a refresh token.
 */
public interface SmartHomeWebContract {

    interface View extends AppBaseView {

        void onAutoLoginSuccess();

        void onAutoLoginFailed(Throwable t);

    }

    abstract class Presenter<V extends View> extends DisposablePresenter<V> {

        public abstract void autoLogin(String refreshToken);

    }

}
