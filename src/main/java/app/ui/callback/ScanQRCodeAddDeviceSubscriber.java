/*
 * Receives the access token requested after a camera QR scan and moves the user on to adding the
 * device. When the token arrives, the loading dialog closes and the EZOpenSDK singleton receives
 * the token. SeriesNumSearchActivity then opens with the scanned serial number, verify code,
 * device id and current family id, and the scan screen finishes. handleServerHttpException returns
 * true for each server error it receives.
 */
package app.ui.callback;

import android.text.TextUtils;

import com.branoro.smart.ezopensdk.uikit.ui.devicelist.SeriesNumSearchActivity;
import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraRegisterActivity;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;
import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.videogo.openapi.EZOpenSDK;

import app.home.data.HomeCaches;
import app.base.core.common.utils.ToastUtils;
import app.http.error.BaseObserver2;

/**
 * 扫码后相机添加设备获取accessToken
 *
 */
public class ScanQRCodeAddDeviceSubscriber extends BaseObserver2<String>{
    public final ScanQRCodeActivity activity;
    public final String serialNumber;
    public final String verifyCode;
    public final String deviceId;
    public ScanQRCodeAddDeviceSubscriber(ScanQRCodeActivity activity, String serialNumber, String verifyCode,
                                         String deviceId) {
        this.activity = activity;
        this.serialNumber = serialNumber;
        this.verifyCode = verifyCode;
        this.deviceId = deviceId;
    }

    @Override
    public void onNext(String accessToken) {
        activity.loadingDialog.dismiss();
        EZOpenSDK.getInstance().setAccessToken(accessToken);
        SeriesNumSearchActivity.start(activity, serialNumber, verifyCode, deviceId, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        activity.finish();
    }

    @Override
    public boolean handleServerHttpException(ServerHttpException e) {
        // Error code 3010 with a message containing 10011 sends the user to CameraRegisterActivity
        // with the same device data and closes the scan screen. Any other server error only shows
        // its message as a toast, and the scan screen stays open.
        if (3010 == e.getErrorCode() && !TextUtils.isEmpty(e.getMessage())
                && e.getMessage().contains("10011")) {
            //相机添加设备
            CameraRegisterActivity.start(activity, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), serialNumber,
                    verifyCode, deviceId);
            activity.finish();
        } else {
            ToastUtils.show(e.getMessage());
        }
        return true;
    }

    @Override
    public void onPostError(Throwable e) {
        // The superclass error handling runs first, then the loading dialog is closed, so the
        // dialog closes on failure just as onNext closes it on success.
        super.onPostError(e);
        activity.loadingDialog.dismiss();
    }
}
