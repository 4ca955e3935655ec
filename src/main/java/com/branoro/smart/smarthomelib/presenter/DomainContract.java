/*
 * Loads the domains of a house and the devices within them. Both list callbacks carry an isSwipe
 * flag, so the view can tell a pull-to-refresh from a first load. Camera online status arrives
 * separately as one map.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface DomainContract {

    interface View extends AppBaseView {
        /**
         * isSwipe is the pullToRefresh flag passed to getDomainList.
         */
        void onGetDomainListSuccess(List<HashMap<String, Object>> domainList, boolean isSwipe);

        void onGetDomainListFailed(Throwable throwable);

        void onGetDeviceListSuccess(List<HashMap<String, Object>> deviceInfoList, boolean isSwipe);

        void onGetDeviceListFailed(Throwable throwable);

        void onRefreshCameraOnlineStatusSuccess(HashMap<String, Object> hashMap);
    }

    abstract static class DomainPresenter<V extends DomainContract.View> extends DisposablePresenter<V> {
        public abstract void getDomainList(int houseId, boolean pullToRefresh);

        /**
         * getDeviceList takes no flag, so the isSwipe value in onGetDeviceListSuccess is not taken
         * from this method's arguments.
         */
        public abstract void getDeviceList(List<HashMap<String, Object>> deviceList);

        /**
         * With pullToRefresh the device list is fetched again rather than taken from the cache.
         */
        public abstract void refreshDomainList(List<HashMap<String, Object>> domainList, boolean pullToRefresh);
    }
}
