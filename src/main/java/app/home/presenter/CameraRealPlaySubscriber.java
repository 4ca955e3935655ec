/*
 * Builds the launch parameters for the live-view screen from fetched camera device info and opens
 * that screen from the device list view's context. House, code, serial and name come from the
 * constructor, while the device and camera entries come from the received info. Nothing is opened
 * when no camera entry can be obtained.
 */
package app.home.presenter;

import com.branoro.smart.ezopensdk.uikit.ui.realplay.EZRealPlayActivity;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.smart.core.camera.sdk.uikit.utils.CameraInfoUtils;
import app.http.error.BaseObserver2;

import java.util.HashMap;

public class CameraRealPlaySubscriber extends BaseObserver2<EZDeviceInfo> {
    public final DeviceListPresenter owner;
    public final int houseId;
    public final String devCode;
    public final String deviceSerial;
    public final String devName;

    public CameraRealPlaySubscriber(DeviceListPresenter owner, int houseId, String devCode, String deviceSerial, String devName) {
        this.owner = owner;
        this.houseId = houseId;
        this.devCode = devCode;
        this.deviceSerial = deviceSerial;
        this.devName = devName;
    }

    @Override
    public void onNext(EZDeviceInfo ezDeviceInfo) {
        EZCameraInfo cameraInfo = null;
        // Both shield keys below get this same zero.
        Integer defaultShieldStatus = 0;
        if (ezDeviceInfo != null) {
            // Index 0 picks the device's first camera; with null device info the camera stays null
            // and the screen is not started.
            cameraInfo = CameraInfoUtils.getCameraInfo(ezDeviceInfo, 0);
        }
        HashMap<String, Object> params = new HashMap<>();

        params.put("houseId", houseId);
        params.put("devCode", devCode);
        params.put("deviceSerial", deviceSerial);
        params.put("devName", devName);
        params.put("idType", "2");
        boolean isMyHouse = SmartHomeBizCheckUtils.isHomeOwner();
        params.put("isMyHouse", isMyHouse);
        params.put("com.videogo.EXTRA_DEVICE_INFO",ezDeviceInfo);
        params.put("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        params.put("shieldSupport", defaultShieldStatus);
        params.put("shieldStatus", defaultShieldStatus);

        // Without a camera entry the result is dropped with no callback or message to the view.
        if (cameraInfo != null)
            EZRealPlayActivity.start(owner.view.getContext(), params);
    }
}
