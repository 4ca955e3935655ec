/*
 * Loads the lens shield state. Any reply marks shield as supported (1) and stores the enable
 * value, while an error with code 60020 marks it as not supported (2). Both paths then build the
 * shield view and set getShieldStatus, so the loading dialog can close once the storage and
 * firmware loads are also done.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;

import app.http.error.BaseObserver2;

import org.json.JSONObject;

/**
 * 获取镜头遮蔽状态
 */
public class ShieldStatusObserver extends BaseObserver2<String> {
    public final CameraSettingActivity activity;

    public ShieldStatusObserver(CameraSettingActivity activity) {
        this.activity = activity;
    }

    @Override public void onNext(String data) {
        activity.mExtraParams.put("shieldSupport", 1);
        activity.shieldSupport = 1;
        try {
            JSONObject obj = new JSONObject(data);
            // optInt returns 0 when enable is missing or is not a number.
            activity.shieldStatus = obj.optInt("enable");
            activity.mExtraParams.put("shieldStatus", activity.shieldStatus);
        } catch (Exception e) {
            // A JSON parse failure is rethrown as APPInternalException, so initShieldView below is
            // not reached from onNext. By that point shieldSupport is already 1.
            throw new APPInternalException(e.getMessage());
        }

        activity.initShieldView();
    }

    @Override public void onComplete() {
        activity.getShieldStatus = true;
        // 存储、固件、遮蔽状态都获取完成后关闭加载框
        if (activity.getStorageStatus && activity.getFirmwareVersion && activity.getShieldStatus) {
            activity.mHandler.sendEmptyMessage(1010);
        }
    }

    @Override public void onError(Throwable e) {
        if (e instanceof ServerHttpException) {
            if (60020 == ((ServerHttpException) e).getErrorCode()) {
                // Other errors leave shieldSupport at its previous value.
                activity.shieldSupport = 2;
                activity.mExtraParams.put("shieldSupport", 2);
            }
        }

        activity.initShieldView();
        activity.getShieldStatus = true;
        if (activity.getStorageStatus && activity.getFirmwareVersion && activity.getShieldStatus) {
            activity.mHandler.sendEmptyMessage(1010);
        }
    }
}
