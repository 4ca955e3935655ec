/*
 * Shows devices in a delegate adapter built with vlayout. Each row gets a name, a status text, an
 * icon and an online or offline background. Taps on the switch icon and on the whole row are
 * forwarded to one listener; each stream passes the first click and drops the rest within one
 * second. Lookup by devCode and removal by position both act on the base adapter's data list.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.branoro.smart.base.view.widget.recyclerview.BaseDelegateAdapter;
import com.branoro.smart.base.view.widget.recyclerview.BaseDelegateViewHolder;

import app.core.lib.home.R;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 设备开启adapter
 */
public class DeviceOpenedAdapter extends BaseDelegateAdapter<HashMap<String, Object>, BaseDelegateViewHolder> {

    /**
     * May be null; clicks are then ignored, because the listener is checked when each click
     * arrives, not when the row is bound.
     */
    public OnDeviceCloseListener listener;

    public DeviceOpenedAdapter(int layoutResId, LayoutHelper layoutHelper, FragmentActivity context, List<HashMap<String, Object>> data) {
        super(layoutResId, layoutHelper, context, data);
    }

    public List<HashMap<String, Object>> getDeviceList() {
        // Returns the list the adapter holds, not a copy, so changes made to it show up once the
        // adapter is notified.
        return data;
    }

    public void removeDevice(int position) {
        removeItem(position);
    }

    /**
     * Despite the parameter name, only the "devCode" entry is compared; an empty or null list
     * gives -1.
     */
    public int findPosition(String identity) {
        if (data == null || data.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < data.size(); i++) {
            HashMap<String, Object> item = data.get(i);
            if (TextUtils.equals(MapUtils.getString("devCode", item), identity)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void convert(BaseDelegateViewHolder helper, HashMap<String, Object> item) {
        String modelId = MapUtils.getString("modelId", item);
        // The model configuration here is used only for the icon name.
        HashMap<String, Object> deviceConfigMap = DeviceStatusHelper.getDeviceConfig(modelId);

        helper.addOnClickListener(R.id.device_shadow_layout);

        helper.setText(R.id.tv_device_name, MapUtils.getString("devName", item));
        String statusText = MapUtils.getString("device_status", item);
        helper.setText(R.id.tv_status, statusText);

        // 在线状态(0:下线)
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", item));

        String iconKey = MapUtils.getString("icon", deviceConfigMap);
        // The icon name is resolved to a drawable id in the activity's package; getIdentifier
        // returns 0 when no drawable has that name.
        int resId = activity.getResources().getIdentifier(iconKey, "drawable", activity.getPackageName());
        helper.setImageResource(R.id.iv_device, resId);

        if (onlineStatus == 0) {
            helper.setBackgroundRes(R.id.layout_device, R.drawable.bg_device_offline);
        } else {
            helper.setBackgroundRes(R.id.layout_device, R.drawable.bg_device_online);
        }
        ImageView ivSwitch = (ImageView) helper.getView(R.id.iv_switch);
        // throttleFirst passes the first click and drops any others in the following second, so a
        // fast double tap on the switch sends one close.
        RxView.clicks(ivSwitch)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (listener != null) {
                        listener.onDeviceClose(item);
                    }
                });

        // Clicks anywhere on the row report the device through onDeviceClicked, with the same
        // one-second throttle.
        RxView.clicks(helper.itemView)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(o -> {
                    if (listener != null) {
                        listener.onDeviceClicked(item);
                    }
                });
    }


    /**
     * The listener can be set after rows are bound, since each click reads the field at the moment
     * it fires.
     */
    public void setOnDeviceCloseListener(OnDeviceCloseListener listener) {
        this.listener = listener;
    }

    public interface OnDeviceCloseListener {

        /**
         * 设备开关关闭
         * @param data 设备数据
         */
        void onDeviceClose(HashMap<String, Object> data);

        /**
         * 设备点击事件
         * @param data 设备数据
         */
        void onDeviceClicked(HashMap<String, Object> data);
    }
}
