/*
 * Opens the serial-number search screen when the access token request succeeds. The screen
 * receives the serial number, device code, device name and the current family id. A server error
 * with code 3010 whose message contains "10011" opens the camera registration screen instead.
 * Every other server error goes to BaseObserver2's own handling.
 */
package app.device.weex;

import android.text.TextUtils;

import com.branoro.smart.ezopensdk.uikit.ui.devicelist.SeriesNumSearchActivity;
import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.weex.DeviceModule;

import app.http.error.BaseObserver2;
import app.home.data.HomeCaches;

public class SeriesNumSearchCallback extends BaseObserver2<String> {

	public final DeviceModule module;
	public final String serialNo;
	public final String devCode;
	public final String devName;

	public SeriesNumSearchCallback(DeviceModule module, String serialNo, String devCode, String devName) {
		this.module = module;
		this.serialNo = serialNo;
		this.devCode = devCode;
		this.devName = devName;
	}

	@Override
	public void onNext(String accessToken) {
		SeriesNumSearchActivity.start(module.mWXSDKInstance.getContext(),
				serialNo,
				devCode,
				devName,
				HomeCaches.FamilyCache.getInstance().getCurrentFamilyId());
	}

	@Override
	public boolean handleServerHttpException(ServerHttpException e) {
		// All three checks must hold, and the isEmpty test keeps contains from running on a null
		// message.
		if (e.getErrorCode() == 3010 && !TextUtils.isEmpty(e.getMessage()) && e.getMessage().contains("10011")) {
			CameraRegisterActivity.start(module.mWXSDKInstance.getContext(),
					HomeCaches.FamilyCache.getInstance().getCurrentFamilyId(),
					serialNo,
					devCode,
					devName);
			// Returning true here skips super.handleServerHttpException, which the else branch
			// uses.
			return true;
		} else {
			return super.handleServerHttpException(e);
		}

	}
}
