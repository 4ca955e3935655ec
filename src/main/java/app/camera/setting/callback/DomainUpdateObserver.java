/*
 * Applies a domain change on the settings screen. It closes the loading dialog, shows the new
 * domain name when the text view exists, and posts a DeviceDetailUpdateEvent carrying the current
 * device code and name.
 */
package app.camera.setting.callback;

import com.branoro.smart.ezopensdk.uikit.ui.setting.CameraSettingActivity;
import com.branoro.smart.rxretrofit.model.DataResponse;

import app.core.module.camera.data.bus.event.DeviceDetailUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;

/**
 * 修改设备环境
 */
public class DomainUpdateObserver extends BaseObserver2<DataResponse> {
    public final CameraSettingActivity activity;

    public final String domainName;

    public DomainUpdateObserver(CameraSettingActivity activity, String domainName) {
        this.activity = activity;
        this.domainName = domainName;
    }

    /**
     * The response body is not read, so reaching onNext is taken as success.
     */
    @Override public void onNext(DataResponse dataResponse) {
        activity.dismissLoadingDialog();
        if (activity.domainNameTextView != null) {
            activity.domainNameTextView.setText(domainName);
        }
        DeviceDetailUpdateEvent deviceUpdateEvent = new DeviceDetailUpdateEvent(activity.devCode, activity.devName);
        RxEventBus.getInstance().post(deviceUpdateEvent);
    }

    @Override public void onError(Throwable e) {
        // The base error handling runs first, and then the loading dialog is closed.
        super.onError(e);
        activity.dismissLoadingDialog();
    }
}
