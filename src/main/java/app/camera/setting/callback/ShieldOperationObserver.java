/*
 * Completes a lens shield toggle on the settings screen. On success it schedules a broadcast to
 * ShieldOperationReceiver and stores the new state (1 on, 0 off) in the activity and its extra
 * params. It also writes 1000 to a shared preference, re-enables the switch and posts a
 * ShieldStatusUpdateEvent. On error it flips the switch back and re-enables it. On both paths the
 * switch's checked listener is attached again at the end.
 */
package app.camera.setting.callback;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;

import com.branoro.smart.ezopensdk.mideaex.ShieldOperationReceiver;
import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.core.module.camera.data.bus.event.ShieldStatusUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;

/**
 * 切换镜头遮蔽
 */
public class ShieldOperationObserver extends BaseObserver2<String> {
    public final CameraSettingActivity activity;
    public final boolean shieldOn;

    public ShieldOperationObserver(CameraSettingActivity activity, boolean shieldOn) {
        this.activity = activity;
        this.shieldOn = shieldOn;
    }

    @Override public void onNext(String result) {
        // 22 秒后通知 ShieldOperationReceiver
        Intent intent = new Intent(activity, ShieldOperationReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(activity, 0, intent, 0);
        // RTC_WAKEUP counts in wall-clock time and can wake the device. setExact asks for delivery
        // at that moment rather than at a batched time.
        activity.mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 22000, sender);
        activity.mExtraParams.put("shieldStatus", shieldOn ? 1 : 0);
        activity.shieldStatus = shieldOn ? 1 : 0;
        SharedPrefs.putInt(activity, "Local_Shield_Operation_Status", 1000);
        activity.dismissLoadingDialog();
        activity.cameraShieldSwitch.setClickable(true);
        ToastUtils.show(activity.getString(R.string.operation_success));
        RxEventBus.getInstance().post(new ShieldStatusUpdateEvent(activity.shieldStatus));
        activity.cameraShieldSwitch.setOnCheckedChangeListener(activity.cameraShieldCheckedListener);
    }

    @Override public void onError(Throwable e) {
        activity.dismissLoadingDialog();
        ToastUtils.show(activity.getString(R.string.operation_failure_with_notice));
        //恢复开关状态
        activity.cameraShieldSwitch.setChecked(!shieldOn);
        activity.cameraShieldSwitch.setClickable(true);
        activity.cameraShieldSwitch.setOnCheckedChangeListener(activity.cameraShieldCheckedListener);
    }
}
