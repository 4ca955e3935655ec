/*
 * Turns the bind-status code returned after a QR scan into the next step, then finishes the scan
 * screen for any code, including ones not listed.
 */
package app.ui.callback;

import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smarthomesdk.lorreno.view.activity.DeviceConfigWifiActivity;
import com.branoro.smarthomesdk.lorreno.view.activity.LCCameraAddActivity;

import app.base.core.common.utils.ToastUtils;
import app.http.error.BaseObserver2;

import timber.log.Timber;

/**
 * 扫码绑定设备
 *
 */
public class ScanQRCodeBindResultSubscriber extends BaseObserver2<Integer> {
    public final ScanQRCodeActivity activity;
    public final String serialNumber;
    public final String verifyCode;
    public final String deviceId;

    public ScanQRCodeBindResultSubscriber(ScanQRCodeActivity activity, String serialNumber, String verifyCode,
                                          String deviceId) {
        this.activity = activity;
        this.serialNumber = serialNumber;
        this.verifyCode = verifyCode;
        this.deviceId = deviceId;
    }

    @Override
    public void onNext(Integer integer) {
        Timber.d("result = " + integer);
        // Codes 1 and 2 show a toast that someone else has bound the device, and 3 and 5 open
        // DeviceConfigWifiActivity. Code 4 shows a toast that the user already added it, and 6
        // opens LCCameraAddActivity. Any other value is only logged. A null result throws when it
        // is unboxed for these comparisons.
        if (integer == 1 || integer == 2) {
            ToastUtils.show("设备已被别人绑定");
        } else if (integer == 3 || integer == 5) {
            //执行添加流程
            DeviceConfigWifiActivity.start(activity, serialNumber, verifyCode, deviceId);
        } else if (integer == 4) {
            ToastUtils.show("设备已被自己添加");
        } else if (integer == 6) {
            //直接弹出相机默认配网
            LCCameraAddActivity.start(activity, deviceId, serialNumber);
        }
        activity.finish();
    }
}
