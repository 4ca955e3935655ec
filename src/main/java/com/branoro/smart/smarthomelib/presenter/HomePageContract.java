/*
 * Feeds the home page. Separate presenter calls load the device list, opened devices, scenes,
 * weather, single device info and camera status. Each result arrives through its own view
 * callback, mostly as String-to-Object maps. refreshHomeData takes no arguments and has no
 * callback of its own, so anything it yields can only return through the individual callbacks.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface HomePageContract {

    interface View extends AppBaseView {
        /**
         * isFamilyFetched is the flag passed to getDeviceList.
         */
        void onGetDeviceListSuccess(boolean isFamilyFetched, List<HashMap<String, Object>> devices);

        void onGetDeviceListFailed(Throwable throwable);

        void onSwitchMixPadFamilySuccess();

        void onSwitchMixPadFamilyFailed(Throwable throwable);

        void onGetOpenedDeviceListSuccess(HashMap<String, Object> hashMap);

        void onGetOpenedDeviceListFailed(Throwable throwable);

        void onGetSceneListSuccess(List<HashMap<String, Object>> scenes);

        void onGetSceneListFailed(Throwable throwable);

        void onGetHomeWeatherSuccess(HashMap<String, Object> hashMap);

        void onGetHomeWeatherFailed(Throwable throwable);

        /**
         * This callback and onRefreshCameraOnlineStatusSuccess have no failure counterpart, unlike
         * the other loads here.
         */
        void onGetDeviceInfoSuccess(HashMap<String, Object> deviceInfo);

        void onRefreshCameraOnlineStatusSuccess(HashMap<String, Object> hashMap);
    }

    abstract static class HomePagePresenter<V extends HomePageContract.View> extends DisposablePresenter<V> {

        public abstract void getDeviceList(boolean isFamilyFetched);

        public abstract void getOpenedDeviceList(String area);

        /**
         * switchMixPadFamily takes no arguments, so the family it acts on must already be known to
         * the presenter.
         */
        public abstract void switchMixPadFamily();

        public abstract void getDeviceInfo(String device_id);

        /**
         * Takes the device list the view already holds; the result comes back as one map, not one
         * callback per device.
         */
        public abstract void refreshCameraOnlineStatus(List<HashMap<String, Object>> devices);

        public abstract void getSceneList();

        public abstract void getHomeWeather();

        public abstract void refreshHomeData();
    }
}
