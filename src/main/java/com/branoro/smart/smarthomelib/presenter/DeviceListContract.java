/*
 * Drives a device list for one domain: the presenter loads, reorders, deletes and switches
 * devices, and the view gets control results keyed by device code or id. Device records are
 * String-to-Object maps. Deletion comes in single and batch forms with separate success callbacks.
 * No delete or move operation has a failure callback here.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface DeviceListContract {

    interface View extends AppBaseView {
        void onGetDeviceListSuccess(List<HashMap<String, Object>> deviceInfoList);

        void onGetDeviceInfoSuccess(HashMap<String, Object> deviceInfo);

        /**
         * Echoes the id of the removed device so the view can drop just that entry; the batch form
         * reports no ids.
         */
        void onDeleteDeviceSuccess(String device_id);

        void onBatchDeleteDeviceSuccess();

        void onControlGatewaySubDeviceSuccess(String devCode, int endPoint, boolean isOpened);

        void onControlGatewaySubDeviceFailed(String devCode, Throwable throwable);

        void onControlApplianceSuccess(String devCode, boolean isOpened);

        void onControlApplianceFailed(String devCode, Throwable throwable);

        void onControlZB485CACDeviceSuccess(String deviceId, boolean isOpened);

        void onControlZB485CACDeviceFailed(String deviceId, Throwable throwable);

        void onSwitchGatewayDefenceSuccess(String deviceId, boolean isOpened);

        void onSwitchGatewayDefenceFailed(String deviceId, Throwable throwable);
    }

    /**
     * onGetDeviceListSuccess gives no domainId back, so the view has to remember which domain it
     * last asked for.
     */
    abstract static class DeviceListPresenter<V extends DeviceListContract.View> extends DisposablePresenter<V> {
        public abstract void getDeviceList(int domainId);

        /**
         * Takes an already loaded list for the given domain rather than fetching one.
         */
        public abstract void updateDeviceList(int domainId, List<HashMap<String, Object>> hashMapList);

        public abstract void deleteDevice(String deviceId);

        public abstract void openOblatixCamera(String devCode, String deviceSerial, String devName, int houseId);

        public abstract void controlAppliance(String deviceId, boolean openStatus);

        /**
         * controlSpecialAppliance has the same id-and-state shape as controlAppliance, but no
         * callback of its own is declared here.
         */
        public abstract void controlSpecialAppliance(String deviceId, boolean turnOnDevice);

        public abstract void controlZB485CACDevice(HashMap<String, Object> hashMap, String modelId, String devCode, boolean power);

        public abstract void switchGatewayDefence(HashMap<String, Object> hashMap, String devCode, boolean isOpen);

        public abstract void batchDeleteDevice(List<String> deviceIdList);

        /**
         * Saves devCodeList as the device order of the domain identified by domainId.
         */
        public abstract void batchMoveDevices(int domainId, List<String> devCodeList);

        /**
         * The result arrives through onGetDeviceInfoSuccess as one map, and no failure callback is
         * declared for it.
         */
        public abstract void getDeviceInfo(String device_id);

        /**
         * controlGateway has no success or failure callback in this View.
         */
        public abstract void controlGateway(String deviceId, boolean openStatus);
    }
}
