package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

/**
 * Contract for the preferred (common) device screen, covering load, delete, control and preference
 * save.
 */
public interface CommonDeviceContract {

    interface View extends AppBaseView {
        /**
         * isNetCall tells the view whether the list came from the network rather than a local
         * source, so it may be delivered more than once.
         */
        void onGetPrefDeviceSuccess(List<HashMap<String, Object>> deviceInfoList, boolean isNetCall);

        void onGetPrefDeviceFailed(Throwable throwable);

        void onDeletePrefDeviceSuccess();

        void onDeletePrefDeviceFailed(Throwable throwable);

        void onGetDeviceInfoSuccess(HashMap<String, Object> deviceInfo);

        void onGetDeviceListSuccess(List<HashMap<String, Object>> devices);

        /**
         * Each control callback carries the identifier that was passed in, letting the view update
         * the matching item when several requests are in flight.
         */
        void onControlGatewaySubDeviceSuccess(String server, int operateCode, boolean isOpened);

        void onControlGatewaySubDeviceFailed(String server, Throwable throwable);

        void onControlApplianceSuccess(String serial, boolean isOpened);

        void onControlApplianceFailed(String serial, Throwable throwable);

        void onControlZB485CACDeviceSuccess(String deviceId, boolean isOpened);

        void onControlZB485CACDeviceFailed(String deviceId, Throwable throwable);

        void onSwitchGatewayDefenceSuccess(String deviceId, boolean isOpened);

        void onSwitchGatewayDefenceFailed(String deviceId, Throwable throwable);

        void onUpdateDevicePreferenceSuccess();
    }

    abstract static class Presenter<V extends CommonDeviceContract.View> extends DisposablePresenter<V> {
        public abstract void getPrefDevices(int houseId);

        public abstract void deletePrefDevice(int familyId, String deviceId);

        public abstract void getDeviceInfo(String deviceId);

        public abstract void batchDeleteDevice(List<String> pdsunId);

        /**
         * operateCode is echoed back in onControlGatewaySubDeviceSuccess alongside the opened
         * state.
         */
        public abstract void controlGatewaySubDevice(String did, String zigbeeId, String modelNumber, int operateCode);

        public abstract void controlAppliance(String deviceId, boolean openStatus);

        public abstract void controlZB485CACDevice(HashMap<String, Object> hashMap, String did, String cmdType, boolean power);

        public abstract void switchGatewayDefence(HashMap<String, Object> hashMap, String did, boolean defenceState);

        public abstract void updateDevicePreference(List<HashMap<String, Object>> deviceList);

        /**
         * Kept separate from updateDevicePreference; only updateDevicePreference has a success
         * callback in the View.
         */
        public abstract void saveDevicePreference(List<HashMap<String, Object>> cacheList);

        public abstract void switchGatewayDefenceByName(String did, boolean defenceState);

        public abstract void controlZB485CACDeviceByName(String deviceId, boolean openStatus);
    }
}
