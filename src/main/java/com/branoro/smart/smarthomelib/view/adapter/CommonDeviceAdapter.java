/*
 * A draggable list adapter for device cards, each a HashMap with keys such as devCode, modelId and
 * devName. convert looks up a per-model config through DeviceStatusHelper and picks which
 * quick-control view to show from its "fast_control" value, unless the list is in edit mode or the
 * device is offline. Edit mode, switched by setEditMode, shows delete buttons and runs one shared
 * rotate animation instance on each row; leaving it resets every row's "checked" flag. The lookup
 * helpers find rows by devCode, or by identity in indexOfDevice, to refresh, replace or report
 * them.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import core.mobile.smart.home.R;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.ui.widget.helpers.LoopRotateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

public class CommonDeviceAdapter extends BaseItemDraggableAdapter<HashMap<String, Object>, BaseViewHolder> {

    // 编辑动画
    public final LoopRotateAnimation editAnimation = new LoopRotateAnimation();

    // 是否处于编辑状态
    public boolean editMode;

    // 设备配置对应的控制类型
    public final static String NONE_CONTROL = "none";      // 没有快捷控制
    public final static String SWITCH_CONTROL = "switch";  // 开关控制
    public final static String TEXT_CONTROL = "text";      // 按钮控制
    /**
     * No branch in convert matches this value, so camera devices fall to the final else and show
     * no quick control.
     */
    public final static String CAMERA_CONTROL = "camera";
    public final static String ACCESS_CONTROL = "access";  // 可以进入设备

    public CommonDeviceAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }

    // 是否包含设备code
    public boolean containsDevCode(String devCode) {
        boolean isContain = false;
        // Returns false for a null or empty devCode or an empty list, and stops at the first
        // match.
        if (mData != null && mData.size() > 0 && ! TextUtils.isEmpty(devCode)) {
            for (HashMap<String, Object> deviceMap : mData) {
                if (devCode.equals(MapUtils.getString("devCode", deviceMap))) {
                    isContain = true;
                    break;
                }
            }
        }
        return isContain;
    }

    // 将当前设备列表的devCode，组装成List<String> 返回
    public List<String> getDeviceIdList() {
        // Returns an empty list rather than null when there is no data; otherwise it has one entry
        // per row, in list order.
        List<String> devCodeList = new ArrayList<>();
        if (mData != null && mData.size() > 0) {
            for (HashMap<String, Object> deviceMap : mData) {
                devCodeList.add(MapUtils.getString("devCode", deviceMap));
            }
        }
        return devCodeList;
    }

    @Override public void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        // 设备【modelId】domain【domainName】status【onlineStatus】
        String modelId = MapUtils.getString("modelId", item);
        // This model config supplies the fast_control, fast_control_text and icon values used
        // further down for this row.
        HashMap<String, Object> deviceConfigMap = DeviceStatusHelper.getDeviceConfig(modelId);

        // 点击事件
        helper.addOnClickListener(R.id.device_shadow_layout);

        // 设备名称
        String deviceName = MapUtils.getString("devName", item);
        helper.setText(R.id.tv_device_name, deviceName);

        // 设备域 domain-（Switch等）
        String deviceStatus = MapUtils.getString("device_status", item); //【状态描述】status-status
        String domainName = MapUtils.getString("domainName", MapUtils.getMap("domain", item));
        // For example, domainName "Switch" with device_status "On" shows "Switch-On".
        helper.setText(R.id.tv_status, String.format("%s-%s", domainName,deviceStatus));

        // 设备是否在线
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", item));
        // 编辑模式 or 不在线
        if (editMode) {
            // Edit mode hides every quick control whatever the online status, leaving only the
            // delete button visible.
            helper.addOnClickListener(R.id.iv_delete);
            helper.setVisible(R.id.iv_delete, true);
            helper.setVisible(R.id.iv_switch, false);
            helper.setVisible(R.id.tv_action, false);
            helper.setVisible(R.id.iv_control, false);

            // 开启动画
            helper.itemView.startAnimation(editAnimation);
        } else {
            // Rows are recycled, so a view that rotated in edit mode would keep rotating unless
            // its animation is cleared here.
            helper.itemView.clearAnimation();
            helper.setVisible(R.id.iv_delete, false);
            // An onlineStatus of 0 means offline; any other value counts as online.
            if (onlineStatus == 0) {
                // 设备不在线，隐藏所有操作区
                helper.setVisible(R.id.iv_switch, false);
                helper.setVisible(R.id.tv_action, false);
                helper.setVisible(R.id.iv_control, false);
            } else {
                // 监听所有操作区点击
                helper.addOnClickListener(R.id.tv_action);
                // Listeners go on all three control views even though the branches below show at
                // most one.
                helper.addOnClickListener(R.id.iv_switch);
                helper.addOnClickListener(R.id.iv_control);

                // 没有快捷控制
                if (NONE_CONTROL.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    // 没有快捷控制，隐藏所有操作区
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, false);
                    helper.setVisible(R.id.iv_control, false);
                } else if (TEXT_CONTROL.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    // 按钮控制
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, true);
                    helper.setVisible(R.id.iv_control, false);
                    int devCode = 0;
                    String devCodeStr = MapUtils.getString("devCode",item);

                    try {
                        // A devCode that fails to parse stays 0 and is treated as a real device. A
                        // negative one, such as "-5", marks a virtual device, which shows a fixed
                        // trial label instead of fast_control_text.
                        devCode = Integer.parseInt(devCodeStr);
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                    // 虚拟设备可以体验
                    if (devCode < 0) {
                        helper.setText(R.id.tv_action, "虚拟体验");
                    } else {
                        helper.setText(R.id.tv_action, MapUtils.getString("fast_control_text", deviceConfigMap));
                    }
                } else if (SWITCH_CONTROL.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    String devCodeStr = MapUtils.getString("devCode",item);
                    int devCode = 0;

                    try {
                        devCode = Integer.parseInt(devCodeStr);
                    } catch (Exception e) {
                        Logger2.error(e.getMessage());
                    }
                    // A virtual device in switch mode shows the text button instead of the switch.
                    if (devCode < 0) {
                        helper.setVisible(R.id.iv_switch, false);
                        helper.setVisible(R.id.tv_action, true);
                        helper.setVisible(R.id.iv_control, false);
                        helper.setText(R.id.tv_action, "虚拟体验");
                    } else {
                        //首先显示开关
                        helper.setVisible(R.id.iv_switch, true);
                        helper.setVisible(R.id.tv_action, false);
                        helper.setVisible(R.id.iv_control, false);
                        // The switch state comes from DeviceStatusHelper.isDeviceChecked on the
                        // row map.
                        helper.setChecked(R.id.iv_switch, DeviceStatusHelper.isDeviceChecked(item));
                    }
                } else if (ACCESS_CONTROL.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    // 进入
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, false);
                    helper.setVisible(R.id.iv_control, true);
                } else {
                    // 没有快捷控制，隐藏所有操作区
                    helper.setVisible(R.id.iv_switch, false);
                    // Unknown or missing fast_control values end here, with no control shown.
                    helper.setVisible(R.id.tv_action, false);
                    helper.setVisible(R.id.iv_control, false);
                }
            }
        }

        // 设备icon
        String logo;
        logo = MapUtils.getString("icon", deviceConfigMap);
        // The icon is resolved at runtime by its drawable name; getIdentifier returns 0 when the
        // package has no drawable of that name.
        int resource = mContext.getResources().getIdentifier(logo, "drawable", mContext.getPackageName());
        helper.setImageResource(R.id.iv_device, resource);

        // The background depends only on online status, including in edit mode.
        if (onlineStatus == 0) {
            // 不在线，背景灰色
            helper.setBackgroundRes(R.id.layout_device, R.drawable.bg_device_offline);
        } else {
            // 在线，背景默认色
            helper.setBackgroundRes(R.id.layout_device, R.drawable.bg_device_online);
        }

        // 拖拽
        helper.addOnLongClickListener(R.id.device_shadow_layout);
    }

    public void setEditMode(boolean isEditMode){
        // Returning early when the mode is unchanged avoids a needless full rebind.
        if (editMode==isEditMode){
            return;
        }
        editMode = isEditMode;
        if (!editMode) {
            // Leaving edit mode sets "checked" to -1 on every row. After that, getCheckedDevCodes
            // and getCheckedDevice find nothing until a row is set to 1 again.
            for (HashMap<String, Object> deviceMap : mData) {
                deviceMap.put("checked", -1);
            }
        }

        notifyDataSetChanged();
    }
    public boolean isEditMode(){
        return editMode;
    }

    public void refreshDevice(String devCode) {
        // Matches on devCode only, through TextUtils.equals, and rebinds just the first matching
        // row.
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(devCode, MapUtils.getString("devCode", mData.get(i)))) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateDevice(HashMap<String, Object> deviceMap) {
        String devCode = MapUtils.getString("devCode", deviceMap);
        for (int i = 0; i < mData.size(); i++) {
            if (TextUtils.equals(devCode, MapUtils.getString("devCode", mData.get(i)))) {
                // Replaces the whole map at the matching position. A device that is not already in
                // the list is not added.
                mData.set(i, deviceMap);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public int indexOfDevice(String devCode){
        for (int i = 0; i < mData.size(); i++) {
            // Matches either devCode or identity, and returns the first matching index or -1.
            if (TextUtils.equals(devCode, MapUtils.getString("devCode", mData.get(i))) ||
                    TextUtils.equals(devCode, MapUtils.getString("identity", mData.get(i)))) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<String> getCheckedDevCodes() {
        ArrayList<String> devCodeList = new ArrayList<>();
        for (HashMap<String, Object> deviceMap : mData) {
            // Only rows whose "checked" value is exactly 1 count; -1 and other values are skipped.
            if (1 == MapUtils.getInt("checked", deviceMap)) {
                devCodeList.add(MapUtils.getString("devCode", deviceMap));
            }
        }
        return devCodeList;
    }

    /**
     * Returns the first checked row, even if several are checked, or null if none is.
     */
    public HashMap<String, Object> getCheckedDevice() {
        for (HashMap<String, Object> deviceMap : mData) {
            if (1 == MapUtils.getInt("checked", deviceMap)) {
                return deviceMap;
            }
        }
        return null;
    }
}
