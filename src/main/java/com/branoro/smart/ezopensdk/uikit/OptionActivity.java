/*
 * Entry screen that inflates the option layout and binds five buttons, each to a listener object
 * built with this activity. The public `mList` and `url` fields are left open so those listeners
 * can share state through the activity. `showMsg` lets code on any thread post a message to the
 * UI.
 */
package com.branoro.smart.ezopensdk.uikit;

import android.app.Activity;
import android.os.Bundle;

import com.videogo.openapi.bean.EZDeviceInfo;

import app.config.ResourceIds;
import app.config.option.AlarmListClickListener;
import app.config.option.CaptureClickListener;
import app.config.option.DeviceListClickListener;
import app.config.option.GetDeviceListClickListener;
import app.config.option.LanDeviceClickListener;
import app.config.option.ShowMsgRunnable;

import java.util.ArrayList;

/**
 * Thirdpart integrate sdk entry
 *
 */
public class OptionActivity extends Activity {

    // 设备列表
    public ArrayList<EZDeviceInfo> mList = new ArrayList<EZDeviceInfo>();
    public String url = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.layout.activity_option);

        findViewById(ResourceIds.id.btn_get_device_list).setOnClickListener(new GetDeviceListClickListener(this));
        findViewById(ResourceIds.id.btn_capture).setOnClickListener(new CaptureClickListener(this));
        findViewById(ResourceIds.id.btn_to_device_list).setOnClickListener(new DeviceListClickListener(this));
        findViewById(ResourceIds.id.btn_to_alarm_list).setOnClickListener(new AlarmListClickListener(this));
        findViewById(ResourceIds.id.btn_landevice).setOnClickListener(new LanDeviceClickListener(this));
    }

    /**
     * 功能：在UI线程上显示消息
     */
    public final void showMsg(final String msg) {
        // `runOnUiThread` runs the runnable at once if already on the UI thread and otherwise
        // posts it, so background listeners can call this.
        runOnUiThread(new ShowMsgRunnable(this, msg));
    }

}
