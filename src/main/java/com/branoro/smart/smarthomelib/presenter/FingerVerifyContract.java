/*
 * Lets a verify screen fetch user info, which the view gets as one unparsed String, or log out.
 * Neither call has a failure callback.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

public interface FingerVerifyContract {

    interface View extends AppBaseView{
        //登出
        void onLoginOutSuccess();
        //获取用户信息
        void onGetUserInfoSuccess(String data);
    }

    abstract static class FingerVerifyPresenter<V extends FingerVerifyContract.View> extends DisposablePresenter<V> {
        public abstract void loadUserInfo();
        public abstract void loginOut();
    }
}
