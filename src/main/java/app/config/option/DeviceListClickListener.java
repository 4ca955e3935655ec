/*
 * Opens the EZRealPlayActivity live view for the first device in OptionActivity.mList, passing the
 * device and its first camera in a parameter map.
 */
package app.config.option;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.OptionActivity;
import com.branoro.smart.ezopensdk.uikit.ui.realplay.EZRealPlayActivity;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.smart.core.camera.sdk.uikit.utils.CameraInfoUtils;

import java.util.HashMap;

/**
 * 设备列表: opens the live view of the first camera of the first listed device.
 */
public class DeviceListClickListener implements View.OnClickListener {
    public final OptionActivity activity;

    public DeviceListClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mList.isEmpty()) {
            activity.showMsg("请先获取设备列表");
            return;
        }
        EZDeviceInfo device = activity.mList.get(0);
        // Index 0 picks the device's first camera; a null result leaves the screen in place with a
        // message.
        EZCameraInfo camera = CameraInfoUtils.getCameraInfo(device, 0);
        if (camera == null) {
            activity.showMsg("没有获取到摄像头信息");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The two keys under com.videogo names carry the device and camera objects themselves; the
        // plain keys carry the serial and the display name.
        params.put("deviceSerial", device.getDeviceSerial());
        params.put("devName", device.getDeviceName());
        params.put("com.videogo.EXTRA_DEVICE_INFO", device);
        params.put("com.videogo.EXTRA_CAMERA_INFO", camera);
        EZRealPlayActivity.start(activity, params);
    }
}
