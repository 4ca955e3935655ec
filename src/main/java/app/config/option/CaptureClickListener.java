/*
 * Captures a still from a device that GetDeviceListClickListener loaded into OptionActivity.mList,
 * and shows the returned URL through showMsg.
 */
package app.config.option;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.OptionActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

/**
 * 抓图: takes a picture with the first camera of the first listed device and shows its URL.
 */
public class CaptureClickListener implements View.OnClickListener {
    public final OptionActivity activity;

    public CaptureClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a loaded list there is no serial to capture from, so only a prompt to fetch the
        // list first is shown.
        if (activity.mList.isEmpty()) {
            activity.showMsg("请先获取设备列表");
            return;
        }
        final EZDeviceInfo device = activity.mList.get(0);
        // The SDK call returns its result directly, so it runs on a new thread to stay off the UI
        // thread; a BaseException ends in an error message instead.
        new Thread(() -> {
            try {
                activity.url = EZOpenSDK.getInstance().captureCamera(device.getDeviceSerial(), 1);
                activity.showMsg(activity.url);
            } catch (BaseException e) {
                activity.showMsg("抓图失败：" + e.getMessage());
            }
        }).start();
    }
}
