/*
 * Shows a draggable list of devices, where each row is a map, and decides which control each row
 * shows. In edit mode a row shows a selection mark. Otherwise offline devices show no control,
 * devices with authStatus 1 or 2 show a confirm button, and the rest show a control chosen by the
 * "fast_control" entry of the model's device configuration. Each map's "checked" entry holds the
 * selection state: getCheckedDevCodes and getCheckedDevice read it, and it is reset to -1 when
 * edit mode ends. The lookup and update methods find rows by "devCode" and notify only the
 * affected row; updateDevice drops a row whose new domain differs from domainId.
 */
package com.branoro.smart.smarthomelib.view.adapter;

import android.support.annotation.Nullable;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.core.lib.home.R;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;

import app.ui.widget.helpers.LoopRotateAnimation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import logging.core.Logger;

/**
 * 设备列表adapter
 */
public class DeviceAdapter extends BaseItemDraggableAdapter<HashMap<String, Object>, BaseViewHolder> {

    /**
     * One animation instance is shared by all rows: convert starts it on each bound item view in
     * edit mode and clears it otherwise.
     */
    public LoopRotateAnimation animation = new LoopRotateAnimation();

    /**
     * These are the values compared against the config's "fast_control" entry in convert; any
     * other value, or none, hides all three quick controls.
     */
    public static final String FAST_CONTROL_SWITCH = "switch";
    public static final String FAST_CONTROL_ACCESS = "access";
    public static final String FAST_CONTROL_TEXT = "text";
    public static final String FAST_CONTROL_NONE = "none";
    public static final String FAST_CONTROL_CAMERA = "camera";
    public boolean editMode;
    /**
     * The domain this list shows, set through setDomainId; updateDevice removes rows whose updated
     * data names another domain.
     */
    public int domainId;

    public DeviceAdapter(int layoutResId, @Nullable List<HashMap<String, Object>> data) {
        super(layoutResId, data);
    }


    public boolean hasDevice(String devCode) {
        // A null or empty list, or an empty code, returns false without scanning.
        if (mData == null || mData.size() <= 0 || TextUtils.isEmpty(devCode)) {
            return false;
        }
        for (HashMap<String, Object> dev : mData) {
            if (devCode.equals(MapUtils.getString("devCode", dev))) {
                return true;
            }
        }
        return false;
    }

    public List<String> getDevCodes() {
        List<String> devCodes = new ArrayList<>();
        // A null or empty list gives a new empty list, never null.
        if (mData == null || mData.size() <= 0) {
            return devCodes;
        }
        for (HashMap<String, Object> dev : mData) {
            devCodes.add(MapUtils.getString("devCode", dev));
        }
        return devCodes;
    }

    @Override
    public void convert(BaseViewHolder helper, HashMap<String, Object> item) {
        String modelId = MapUtils.getString("modelId", item);
        // The configuration is looked up on every bind by the item's modelId and supplies
        // "fast_control", "fast_control_text" and "icon".
        HashMap<String, Object> deviceConfigMap = DeviceStatusHelper.getDeviceConfig(modelId);

        // Clicks on the card go to the adapter's child-click listener; the long click on the same
        // view is registered at the end of convert.
        helper.addOnClickListener(R.id.device_shadow_layout);

        helper.setText(R.id.tv_device_name, MapUtils.getString("devName", item));
        String statusText = MapUtils.getString("device_status", item);
        helper.setText(R.id.tv_status, statusText);

        // 在线状态(0:下线)
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", item));
        // 授权状态
        int authStatus = MapUtils.getInt("authStatus", MapUtils.getMap("status", item));

        // Every path below sets the visibility of the switch, action, control and confirm views
        // explicitly, because a recycled holder keeps whatever the previous row set.
        if (editMode) {
            helper.itemView.startAnimation(animation);
            helper.addOnClickListener(R.id.iv_select);
            helper.setVisible(R.id.iv_switch, false);
            helper.setVisible(R.id.tv_action, false);
            helper.setVisible(R.id.iv_control, false);
            helper.setVisible(R.id.iv_select, true);
            helper.setVisible(R.id.iv_confirm, false);
            // Only checked == 1 shows the selected icon; anything else, including the -1 written
            // when edit mode ends, shows the unselected one.
            helper.setImageResource(R.id.iv_select, MapUtils.getInt("checked", item) == 1 ? R.drawable.ic_sel_check : R.drawable.ic_switch_close);
        } else {
            helper.itemView.clearAnimation();
            helper.setVisible(R.id.iv_select, false);
            // Being offline takes priority over authorization, so an offline device with
            // authStatus 1 still shows no confirm button.
            if (onlineStatus == 0) {
                helper.setVisible(R.id.iv_switch, false);
                helper.setVisible(R.id.tv_action, false);
                helper.setVisible(R.id.iv_control, false);
                helper.setVisible(R.id.iv_confirm, false);
            } else if (authStatus == 1 || authStatus == 2) {
                helper.setVisible(R.id.iv_switch, false);
                helper.setVisible(R.id.tv_action, false);
                helper.setVisible(R.id.iv_control, false);
                helper.setVisible(R.id.iv_confirm, true);
                helper.addOnClickListener(R.id.iv_confirm);
            } else {
                helper.addOnClickListener(R.id.tv_action);
                helper.addOnClickListener(R.id.iv_switch);
                helper.addOnClickListener(R.id.iv_control);
                helper.setVisible(R.id.iv_confirm, false);
                // The control type comes from the model configuration, not from the device item,
                // so all devices of one model share it.
                if (FAST_CONTROL_NONE.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, false);
                    helper.setVisible(R.id.iv_control, false);
                } else if (FAST_CONTROL_TEXT.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, true);
                    helper.setVisible(R.id.iv_control, false);
                    //devCode为负数时显示虚拟体验
                    int devCode = 0;
                    // A devCode that is not numeric is logged and stays 0, so the row shows the
                    // configured text; for example "-3" parses to -3 and shows the
                    // virtual-experience label instead.
                    String devCodeStr = MapUtils.getString("devCode", item);
                    try {
                        devCode = Integer.parseInt(devCodeStr);
                    }catch (Exception e){
                        Logger.error(e.getMessage());
                    }
                    if(devCode < 0){
                        helper.setText(R.id.tv_action, "虚拟体验");
                    }else {
                        helper.setText(R.id.tv_action, MapUtils.getString("fast_control_text", deviceConfigMap));
                    }
                } else if (FAST_CONTROL_SWITCH.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    int devCode = 0;
                    String devCodeStr = MapUtils.getString("devCode", item);
                    try {
                        devCode = Integer.parseInt(devCodeStr);
                    }catch (Exception e){
                        Logger.error(e.getMessage());
                    }
                    // For switch-type devices a negative devCode swaps the switch for the
                    // virtual-experience text; for example "-1" shows the text, while "42" shows
                    // the switch.
                    if(devCode < 0){
                        helper.setVisible(R.id.iv_switch, false);
                        helper.setVisible(R.id.tv_action, true);
                        helper.setVisible(R.id.iv_control, false);
                        helper.setText(R.id.tv_action, "虚拟体验");
                    }else {
                        helper.setVisible(R.id.iv_switch, true);
                        helper.setVisible(R.id.tv_action, false);
                        helper.setVisible(R.id.iv_control, false);
                        // The switch state comes from DeviceStatusHelper.isDeviceChecked over the
                        // item map, not from the "checked" selection entry.
                        helper.setChecked(R.id.iv_switch, DeviceStatusHelper.isDeviceChecked(item));
                    }
                } else if (FAST_CONTROL_ACCESS.equals(MapUtils.getString("fast_control", deviceConfigMap))) {
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, false);
                    helper.setVisible(R.id.iv_control, true);
                } else {
                    helper.setVisible(R.id.iv_switch, false);
                    helper.setVisible(R.id.tv_action, false);
                    helper.setVisible(R.id.iv_control, false);
                }
            }
        }
        String iconKey = MapUtils.getString("icon", deviceConfigMap);
        // The icon name from the configuration is turned into a drawable id at runtime in the
        // app's own package; getIdentifier returns 0 when no drawable has that name.
        int resId = mContext.getResources().getIdentifier(iconKey, "drawable", mContext.getPackageName());
        helper.setImageResource(R.id.iv_device, resId);

        // The background depends only on online status and is set the same way in and out of edit
        // mode.
        if (onlineStatus == 0) {
            helper.setBackgroundRes(R.id.layout_device, R.drawable.bg_device_offline);
        } else {
            helper.setBackgroundRes(R.id.layout_device, R.drawable.bg_device_online);
        }
        // The long click is registered on every bind, whatever mode or status applies.
        helper.addOnLongClickListener(R.id.device_shadow_layout);
    }

    public void setDomainId(int domainId) {
        this.domainId = domainId;
    }


    public void setEditMode(boolean editMode) {
        // Setting the same value returns at once, which avoids a full rebind that would restart
        // the animation on every row.
        if (this.editMode == editMode) {
            return;
        }
        this.editMode = editMode;
        if (!editMode) {
            // Leaving edit mode sets every item's "checked" to -1, so the checked getters return
            // nothing afterwards; entering edit mode keeps existing values.
            for (HashMap<String, Object> item : mData) {
                item.put("checked", -1);
            }
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void notifyDeviceChanged(String devCode) {
        // Only the first row with a matching devCode is refreshed.
        for (int i = 0; i < mData.size(); i++) {
            HashMap<String, Object> deviceData = mData.get(i);
            if (TextUtils.equals(devCode, MapUtils.getString("devCode", deviceData))) {
                notifyItemChanged(i);
                break;
            }
        }
    }

    public void updateDevice(HashMap<String, Object> newDeviceData) {
        String devCode = MapUtils.getString("devCode", newDeviceData);
        for (int i = 0; i < mData.size(); i++) {
            HashMap<String, Object> deviceData = mData.get(i);
            if (TextUtils.equals(devCode, MapUtils.getString("devCode", deviceData))) {

                // The new domain id is read from the nested "domain" map; for example, with
                // domainId 5 and new data in domain 7 the row is removed instead of updated.
                int newDeviceDomainId = MapUtils.getInt("domainId", MapUtils.getMap("domain", newDeviceData));
                if (newDeviceDomainId != domainId) {
                    mData.remove(i);
                    notifyItemRemoved(i);
                    return;
                }
                // The row's map object is replaced, so a map reference obtained earlier, such as
                // one from getCheckedDevice, no longer stands for this row.
                mData.set(i, newDeviceData);
                notifyItemChanged(i);
                break;
            }
        }
    }

    public int indexOfDevice(String identity) {
        for (int i = 0; i < mData.size(); i++) {
            HashMap<String, Object> deviceData = mData.get(i);
            // A row matches if the given value equals either its "devCode" or its "identity"
            // entry.
            if (TextUtils.equals(identity, MapUtils.getString("devCode", deviceData)) || TextUtils.equals(identity, MapUtils.getString("identity", deviceData))) {
                return i;
            }
        }
        return -1;
    }

    public ArrayList<String> getCheckedDevCodes() {
        ArrayList<String> devCodes = new ArrayList<>();
        for (HashMap<String, Object> deviceData : mData) {
            // Only a "checked" value of exactly 1 counts as selected.
            if (1 == MapUtils.getInt("checked", deviceData)) {
                devCodes.add(MapUtils.getString("devCode", deviceData));
            }
        }
        return devCodes;
    }

    /**
     * Returns the first selected device in list order, or null when none is selected.
     */
    public HashMap<String, Object> getCheckedDevice() {
        for (HashMap<String, Object> deviceData : mData) {
            if (1 == MapUtils.getInt("checked", deviceData)) {
                return deviceData;
            }
        }
        return null;
    }
}
