/*
 * Requests a verification code for a phone. Success hands the phone back so the view need not keep
 * it, while failure carries only the Throwable.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface RegisterPhoneInputContract {

    interface View extends AppBaseView{

        //获取验证码
        void onGetVerifyCodeSuccess(String phone);
        void onGetVerifyCodeFailed(Throwable throwable);
    }

    abstract static class RegisterPhoneInputPresenter<V extends RegisterPhoneInputContract.View> extends DisposablePresenter<V> {
        public abstract void getVerifyCode(String phone);
    }
}
