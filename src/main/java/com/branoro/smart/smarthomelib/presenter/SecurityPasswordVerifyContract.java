/*
 * validatePassword reports only pass or a Throwable. Nothing is returned on success, so the view
 * learns nothing beyond the fact of success.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface SecurityPasswordVerifyContract {

    interface View extends AppBaseView {
        void onValidatePasswordSuccess();

        void onValidatePasswordFailed(Throwable throwable);
    }

    abstract static class SecurityPasswordVerifyPresenter<V extends SecurityPasswordVerifyContract.View> extends DisposablePresenter<V> {
        /**
         * Checks the password the user typed for the signed-in account.
         */
        public abstract void validatePassword(String account,String password);
    }
}
