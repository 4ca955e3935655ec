/*
 * Requests a verification code for a phone number. On success the view gets the phone back, so it
 * need not keep its own copy.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface ForgetPswContract {

    interface View extends AppBaseView {

        void onGetVerifyCodeSuccess(String phone);

        void onGetVerifyCodeFailed(Throwable throwable);
    }

    abstract static class ForgetPswPresenter<V extends ForgetPswContract.View> extends DisposablePresenter<V> {
        //获取验证码
        public abstract void getVerifyCode(String phone);
    }
}
