/*
 * Handles sign-in in two modes, each with its own success and failure callbacks. login takes a
 * phone and password, and loginInEngineerMode takes an access UID. The plugin check returns the
 * names needing update as strings, and the network check returns a single boolean.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.List;

public interface LoginContract {

    interface View extends AppBaseView {
        //登陆
        void onLoginSuccess();
        void onLoginFailed(Throwable throwable);


        //移动网络是否可用
        void onCheckMobileNetworkValidStatus(boolean isValid);


        /**
         * The UID is echoed on success, so the view can use it without holding the value it passed
         * in.
         */
        void onLoginSuccessInEngineerMode(String accessUID);
        void onLoginFailedInEngineerMode(Throwable e);
        /**
         * Returns the list resulting from checkEngModeLocalWXPluginStatus.
         */
        void onCheckEngModeLocalWXPluginStatus(List<String> needUpdatePluginList);
    }

    abstract static class Presenter<V extends LoginContract.View> extends DisposablePresenter<V> {

        public abstract void login(String phone,String password);
        public abstract void checkEngModeLocalWXPluginStatus();
        public abstract void loginInEngineerMode(String accessUID);
        /**
         * Reports through onCheckMobileNetworkValidStatus.
         */
        public abstract void checkMobileNetworkValidStatus();
    }
}
