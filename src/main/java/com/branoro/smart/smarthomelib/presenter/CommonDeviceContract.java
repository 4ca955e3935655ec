/*
 * Declares device operations shared across screens as abstract presenter methods, each with
 * matching view callbacks. These cover preferred devices, device info, deletion, and switching
 * appliances, gateway sub-devices, ZB485CAC devices and gateway defence. Control callbacks carry
 * the device code or id, so a view showing many devices can tell which entry a result or error
 * belongs to. Device data travels as String-to-Object maps rather than typed beans.
 */
package com.branoro.smart.smarthomelib.presenter;

import app.device.presenter.base.DisposablePresenter;
import com.branoro.smart.smarthomelib.view.base.AppBaseView;

import java.util.HashMap;
import java.util.List;

public interface CommonDeviceContract {

    interface View extends AppBaseView {
        /**
         * isDeviceDeleted is the reply's is_delete flag; when it is set the view saves the list
         * back as the preference.
         */
        void onGetPrefDeviceSuccess(List<HashMap<String, Object>> deviceInfoList, boolean isDeviceDeleted);

        void onGetPrefDeviceFailed(Throwable throwable);

        void onDeletePrefDeviceSuccess();

        void onDeletePrefDeviceFailed(Throwable throwable);

        void onGetDeviceInfoSuccess(HashMap<String, Object> deviceInfo);

        void onGetDeviceListSuccess(List<HashMap<String, Object>> devices);

        /**
         * endPoint is not a parameter of controlGatewaySubDevice, so the implementation has to
         * work it out itself before reporting back.
         */
        void onControlGatewaySubDeviceSuccess(String devCode, int endPoint, boolean isOpened);

        void onControlGatewaySubDeviceFailed(String devCode, Throwable throwable);

        void onControlApplianceSuccess(String devCode, boolean isOpened);

        void onControlApplianceFailed(String devCode, Throwable throwable);

        void onControlZB485CACDeviceSuccess(String deviceId, boolean isOpened);

        void onControlZB485CACDeviceFailed(String deviceId, Throwable throwable);

        void onSwitchGatewayDefenceSuccess(String deviceId, boolean isOpened);

        void onSwitchGatewayDefenceFailed(String deviceId, Throwable throwable);

        void onUpdateDevicePreferenceSuccess();
    }

    /**
     * The type bound limits implementations to views of this contract. Family and house ids are
     * ints here, while device ids and codes are strings.
     */
    abstract static class Presenter<V extends CommonDeviceContract.View> extends DisposablePresenter<V> {
        public abstract void getPrefDevices(int houseId);

        public abstract void deletePrefDevice(int familyId, String deviceId);

        public abstract void getDeviceInfo(String deviceId);

        /**
         * batchDeleteDevice has no callback in this View, so a screen using this contract gets no
         * completion signal from it.
         */
        public abstract void batchDeleteDevice(List<String> deviceIdList);

        public abstract void controlGatewaySubDevice(String devCode, String deviceSerial, String devName, int houseId);

        public abstract void controlAppliance(String deviceId, boolean openStatus);

        public abstract void controlZB485CACDevice(HashMap<String, Object> hashMap, String modelId, String devCode, boolean power);

        public abstract void switchGatewayDefence(HashMap<String, Object> hashMap, String devCode, boolean defenceState);

        /**
         * updateDevicePreference reports success through onUpdateDevicePreferenceSuccess, but
         * saveDevicePreference below has no callback here.
         */
        public abstract void updateDevicePreference(List<HashMap<String, Object>> deviceList);

        public abstract void saveDevicePreference(List<HashMap<String, Object>> cacheList);

        /**
         * The ByName variants take only an id and the wanted state. The switchGatewayDefence and
         * controlZB485CACDevice methods above also need the device map.
         */
        public abstract void switchGatewayDefenceByName(String devCode, boolean defenceState);

        public abstract void controlZB485CACDeviceByName(String deviceId, boolean openStatus);
    }
}
