package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for the domain (room) screen and its devices.
 */
public interface DomainContract {

    interface View extends AppBaseView {
        /**
         * isRemote distinguishes server results from locally held ones, so the view may receive
         * this twice per load.
         */
        void onGetDomainListSuccess(List<HashMap<String, Object>> domainList, boolean isRemote);

        void onGetDomainListFailed(Throwable throwable);

        void onGetDeviceListSuccess(List<HashMap<String, Object>> deviceInfoList, boolean isRemote);

        void onGetDeviceListFailed(Throwable throwable);

        void onRefreshCameraOnlineStatusSuccess(HashMap<String, Object> hashMap);
    }

    abstract static class DomainPresenter<V extends DomainContract.View> extends DisposablePresenter<V> {
        /**
         * isRemoteFail lets the caller request a retry path after an earlier remote failure.
         */
        public abstract void getDomainList(int houseId, boolean isRemoteFail);

        public abstract void getDeviceList(List<HashMap<String, Object>> domainList);

        /**
         * When isRefreshCameraOnlineStatus is true the view should also expect
         * onRefreshCameraOnlineStatusSuccess.
         */
        public abstract void refreshDomainList(List<HashMap<String, Object>> domainList, boolean isRefreshCameraOnlineStatus);
    }
}
