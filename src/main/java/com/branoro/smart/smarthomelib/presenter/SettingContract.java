/*
 * Serves the settings screen: the presenter builds a settings list of String-to-Object maps, logs
 * out, or clears the app cache. Each action reports through its own view callback. Logout declares
 * no failure callback, unlike the other two.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface SettingContract {

    interface View extends AppBaseView{
        //获取设置列表
        void onGetSettingListSuccess(List<HashMap<String,Object>> settingList);
        void onGetSettingListFailed(Throwable throwable);

        //退出登陆
        void onLoginOutSuccess(String serverType);

        //清除缓存
        void onCleanAppCacheSuccess();
        void onCleanAppCacheFailed(Throwable throwable);
    }

    abstract static class Presenter<V extends SettingContract.View> extends DisposablePresenter<V> {
        /**
         * isDeveloperModel changes which settings list is built.
         */
        public abstract void getSettingList(boolean isDeveloperModel);
        /**
         * loginOut takes a switchToServerType string, and onLoginOutSuccess hands the view a
         * serverType string.
         */
        public abstract void loginOut(String switchToServerType);
        public abstract void cleanAppCache();

    }
}
