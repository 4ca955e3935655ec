/*
 * Opens the live-view camera screen once the camera's device info arrives, then tells the page
 * whether that worked. The device info and the camera at index 0 are packed into a map for
 * EZRealPlayActivity.start. The map also carries the house, device and owner details given at
 * construction. When no camera info is obtained, the screen is not opened and the callback
 * receives an error payload.
 */
package app.device.weex;

import com.branoro.smart.ezopensdk.uikit.ui.realplay.EZRealPlayActivity;
import com.branoro.smart.smarthomelib.weex.DeviceModule;
import com.taobao.weex.bridge.JSCallback;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.smart.core.camera.sdk.uikit.utils.CameraInfoUtils;
import app.http.error.BaseObserver2;

import java.util.HashMap;

public class RealPlayCallback extends BaseObserver2<EZDeviceInfo> {

	public final DeviceModule module;
	public final int houseId;
	public final String devCode;
	public final String deviceSerial;
	public final String devName;
	public final boolean isMyHouse;
	public final String masterId;
	public final JSCallback callback;

	public RealPlayCallback(DeviceModule module, int houseId, String devCode, String deviceSerial, String devName, boolean isMyHouse, String masterId, JSCallback callback) {
		this.module = module;
		this.houseId = houseId;
		this.devCode = devCode;
		this.deviceSerial = deviceSerial;
		this.devName = devName;
		this.isMyHouse = isMyHouse;
		this.masterId = masterId;
		this.callback = callback;
	}

	@Override
	public void onNext(EZDeviceInfo ezDeviceInfo) {
		// A null device info leaves the camera info null, which leads to the error branch below.
		EZCameraInfo ezCameraInfo = null;
		if (ezDeviceInfo != null) {
			ezCameraInfo = CameraInfoUtils.getCameraInfo(ezDeviceInfo, 0);
		}
		HashMap<String, Object> map = new HashMap<>();
		map.put("houseId", houseId);
		map.put("devCode", devCode);
		map.put("deviceSerial", deviceSerial);
		map.put("devName", devName);
		// idType is always the string "2" for this screen.
		map.put("idType", "2");
		map.put("isMyHouse", isMyHouse);
		// The device info can be null here only when the camera info is also null, and that case
		// takes the error branch.
		map.put("com.videogo.EXTRA_DEVICE_INFO", ezDeviceInfo);
		map.put("com.videogo.EXTRA_CAMERA_INFO", ezCameraInfo);
		map.put("masterId", masterId);
		if (ezCameraInfo != null) {
			EZRealPlayActivity.start(
					module.mWXSDKInstance.getContext(),
					map);
			// Success is reported with an empty JSON object after the activity has been started.
			callback.invoke(WeexCallbackHelper.stringSuccessCallback(module.mWXSDKInstance, "startEZRealPlay", "{}"));
		} else {
			callback.invoke(WeexCallbackHelper.throwableCallback(module.mWXSDKInstance, "startEZRealPlay", new Throwable("没有获取到摄像头信息，请确认摄像头是否已被删除")));
		}

	}
}
