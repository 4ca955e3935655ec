/*
 * Registers an account in two steps: a verification code for the phone, then register with phone,
 * password and that code. Each step reports its own success or Throwable, and neither success
 * callback returns data.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface RegisterAccountContract {

    interface View extends AppBaseView {
        //获取验证码
        void onGetVerifyCodeSuccess();
        void onGetVerifyCodeFailed(Throwable throwable);

        void onRegisterSuccess();
        void onRegisterFailed(Throwable throwable);
    }

    abstract static class RegisterAccountPresenter<V extends RegisterAccountContract.View> extends DisposablePresenter<V> {
        public abstract void getVerifyCode(String phone);
        public abstract void register(String phone,String password,String verifyCode);
    }
}
