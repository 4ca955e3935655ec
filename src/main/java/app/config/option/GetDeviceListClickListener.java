/*
 * Loads the account's devices into OptionActivity.mList, which CaptureClickListener and
 * DeviceListClickListener read, and reports the count or the error through showMsg.
 */
package app.config.option;

import android.view.View;

import com.branoro.smart.ezopensdk.uikit.OptionActivity;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.List;

/**
 * 获取设备列表: loads the account's devices off the UI thread into the screen's list.
 */
public class GetDeviceListClickListener implements View.OnClickListener {
    public final OptionActivity activity;

    public GetDeviceListClickListener(OptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        new Thread(() -> {
            try {
                // Page 0 with a page size of 20, so at most the first 20 devices are fetched.
                List<EZDeviceInfo> list = EZOpenSDK.getInstance().getDeviceList(0, 20);
                // The list is replaced only after a successful fetch; on failure the earlier list
                // stays.
                activity.mList.clear();
                activity.mList.addAll(list);
                activity.showMsg("获取设备列表成功：" + list.size());
            } catch (BaseException e) {
                activity.showMsg("获取设备列表失败：" + e.getMessage());
            }
        }).start();
    }
}
