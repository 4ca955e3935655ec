/*
 * Changes a password in two calls. getVerifyCode requests a code for the phone. modifyPassword
 * then takes the phone, the new password and that code. Each step has its own success and failure
 * callback.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface ModifyMobilePswContract {

    interface View extends AppBaseView {

        void onGetVerifyCodeSuccess();

        void onGetVerifyCodeFailed(Throwable throwable);

        void onModifyPasswordSuccess();

        void onModifyPasswordFailed(Throwable throwable);
    }

    abstract static class ModifyMobilePswPresenter<V extends ModifyMobilePswContract.View> extends DisposablePresenter<V> {
        //获取验证码
        public abstract void getVerifyCode(String phone);

        //修改密码
        public abstract void modifyPassword(String phone, String password, String code);
    }
}
