/*
 * resetPassword takes the phone with old and new passwords. The failure callback carries no
 * Throwable, so the view cannot tell from it why the reset failed.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface ModifyPswVerifyContract {

    interface View extends AppBaseView {

        void onResetPasswordSuccess();

        void onResetPasswordFailed();
    }

    abstract static class ModifyPswVerifyPresenter<V extends ModifyPswVerifyContract.View> extends DisposablePresenter<V> {
        public abstract void resetPassword(String phone, String oldPsw, String newPsw);
    }
}
