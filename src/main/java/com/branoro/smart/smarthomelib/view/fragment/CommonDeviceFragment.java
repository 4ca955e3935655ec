/*
 * Shows the current family's preferred devices in a two-column grid. Taps on a card lead to plugin
 * pages, offline notices, device control or removal from the list. Control requests go to the
 * presenter. Its success callbacks patch the device's status map in the shared device cache,
 * refresh that card and post a DevCodeHolderEvent tagged with this fragment's toString(); the
 * fragment ignores events carrying its own tag. The list is loaded through the presenter on a
 * TagEvent, and any deletion or drag reordering is written back with updateDevicePreference. The
 * event handlers and callbacks all use mAdapter, which initView creates.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.base.view.widget.itemdecoration.GridOffsetsItemDecoration;
import com.branoro.smart.smarthomelib.presenter.CommonDeviceContract;
import com.branoro.smart.smarthomelib.view.adapter.CommonDeviceAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseFragment;
import com.branoro.smart.smarthomelib.view.widget.recyclerview.touchhelper.DeviceItemDragAndSwipeCallback;
import com.branoro.smarthomesdk.lorreno.business.Business;
import com.branoro.smarthomesdk.lorreno.business.LCHttpDataApi;

import app.shared.base.common.util.DensityUtils;
import app.base.core.common.utils.ToastUtils;
import app.event.RxEventBus;
import app.resources2.AppResources;
import app.home.data.HomeCaches;
import app.event2.DataMapEvent;
import app.event2.DevCodeEvent;
import app.event2.DevCodeHolderEvent;
import app.event2.EditModeEvent;
import app.event2.TagEvent;
import app.event2.TextEvent;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import app.device.status.SetupQrCodeManager;
import app.home.presenter.CommonDevicePresenter;
import smarthome.view.listener.CommonDeviceChannelObserver;
import app.device.weex.WeexDistributeManager;
import app.device.weex.WeexRouter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

/**
 * 常用设备
 *
 */
public class CommonDeviceFragment extends AppBaseFragment<CommonDevicePresenter> implements CommonDeviceContract.View, OnItemDragListener {

    /**
     * Layout inflated by the base fragment; it must contain the rv_common_device RecyclerView
     * looked up in initView.
     */
    @Override
    public int getContentViewID() {
        return AppResources.LayoutRes.fragment_common_device;
    }

    /**
     * Created in initView; every event handler and presenter callback below goes through mAdapter,
     * so none of them may run before initView.
     */
    public RecyclerView mRecyclerView;
    public CommonDeviceAdapter mAdapter;

    /**
     * Drives drag reordering of the cards; the same helper is handed to the adapter so the adapter
     * can start drags itself.
     */
    public ItemTouchHelper mItemTouchHelper;

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mRecyclerView = rootView.findViewById(AppResources.IdRes.rv_common_device);
        // Two cards per row, with 10dp gaps between rows and columns and no extra space above the
        // first row or below the last.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        GridOffsetsItemDecoration offsetsItemDecoration = new GridOffsetsItemDecoration(1);
        offsetsItemDecoration.setHorizontalSpacing(DensityUtils.dip2px(getActivity(), 10.0F));
        offsetsItemDecoration.setVerticalSpacing(DensityUtils.dip2px(getActivity(), 10.0F));
        offsetsItemDecoration.setIncludeTop(false);
        offsetsItemDecoration.setIncludeBottom(false);
        // Starts with no data, so the empty view shows until onGetPrefDeviceSuccess supplies the
        // list.
        mAdapter = new CommonDeviceAdapter(AppResources.LayoutRes.item_common_device, null);
        mAdapter.setEmptyView(AppResources.LayoutRes.layout_common_device_empty_view, mRecyclerView);
        // The add button opens the preference plugin page only when the cached device list has at
        // least one device and engineer mode is off; otherwise it shows a toast and stops.
        mAdapter.getEmptyView().findViewById(AppResources.IdRes.btn_add_common_device).setOnClickListener(v -> {
            List<HashMap<String, Object>> deviceList = HomeCaches.DeviceCache.getInstance().getDeviceList();
            if (deviceList != null && !deviceList.isEmpty()) {
                boolean isEngineerMode = SetupQrCodeManager.getInstance().isEngineerMode();
                if (isEngineerMode) {
                    ToastUtils.show(AppResources.StringRes.operation_not_supported_in_engin_mode);
                    return;
                }
                WeexRouter.openPluginPage(getActivity(), getString(AppResources.StringRes.add_common_device), "plugin_m1140_04/pages/device/preference/device.js", null);
            } else {
                ToastUtils.show(AppResources.StringRes.no_device_tips);
            }
        });
        // One listener serves every clickable child of a card; the clicked view's id picks the
        // branch, and the map at that position is the device's cached data.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            HashMap<String, Object> data = (HashMap<String, Object>) adapter.getData().get(position);
            String modelId = MapUtils.getString("modelId", data);
            if (AppResources.IdRes.device_shadow_layout == view.getId()) {
                // Devices that match the gateway check get its dialog instead of the normal open,
                // so the click stops here.
                if (checkAndShowMeizhiDialog(data)) {
                    return;
                }
                // The plugin type is the part of weex_path before the first slash. Example:
                // "plugin_a/pages/x.js" gives "plugin_a". A null path or one with no slash makes
                // substring throw, which is logged and leaves "unsupported".
                String weexPath = MapUtils.getString("weex_path", DeviceStatusHelper.getDeviceConfig(modelId));
                String pluginType = "unsupported";
                try {
                    pluginType = weexPath.substring(0, weexPath.indexOf("/"));
                } catch (Exception e) {
                    Logger2.e(e.getMessage());
                }
                // Online status 0 means the offline dialog is shown and nothing is opened or
                // controlled.
                int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", data));
                if (onlineStatus == 0) {
                    showOfflineDialog(data);
                } else {
                    // A slash-free path such as "native" failed the substring above; here it
                    // becomes the plugin type itself, so "native" reaches the native branch below.
                    if (TextUtils.equals(pluginType, "unsupported") && !TextUtils.isEmpty(weexPath)) {
                        pluginType = weexPath;
                    }
                    // Still "unsupported" only when the config literally says so, or it gives no
                    // path at all.
                    if ("unsupported".equals(pluginType)) {
                        ToastUtils.show("不支持插件功能");
                        return;
                    }
                    if ("native".equals(pluginType)) {
                        goNativePath(data);
                        return;
                    }
                    // Any other plugin type is handed to the distribution manager with the full
                    // device map.
                    WeexDistributeManager.getInstance().startDistributeDevice(data);
                }
            } else if (AppResources.IdRes.iv_switch == view.getId()) {
                // The Switch has already toggled by the time this runs, so isChecked() is the
                // state the user asked for.
                Switch switchView = (Switch) view;
                controlDevice(data, modelId, switchView.isChecked());
            } else if (AppResources.IdRes.iv_control == view.getId()) {
                // This control button always sends an "on" request; it never turns a device off.
                controlDevice(data, modelId, true);
            } else if (view.getId() == AppResources.IdRes.iv_delete) {
                String devName = MapUtils.getString("devName", data);
                RxDialogSimple deleteDialog = new RxDialogSimple(getContext())
                        .setTitle(getString(AppResources.StringRes.app_tip))
                        .setContent(getString(AppResources.StringRes.dialog_alert_cancle_pref_device, devName))
                        .setCancel(getString(AppResources.StringRes.dialog_btn_cancel))
                        .setSure(getString(AppResources.StringRes.dialog_btn_sure))
                        .setSureListener((v, dialog) -> {
                            // The position captured at click time is removed, and the whole
                            // remaining list is saved as the new preference, so deletion persists
                            // immediately rather than waiting for edit mode to end.
                            mAdapter.remove(position);
                            mBasePresenter.updateDevicePreference(mAdapter.getData());
                        });
                deleteDialog.show();
            }
        });
        mAdapter.setOnItemDragListener(this);
        // The drag callback works on the adapter's data, so dropping a card changes the list order
        // that updateDevicePreference later saves.
        mItemTouchHelper = new ItemTouchHelper(new DeviceItemDragAndSwipeCallback(mAdapter));
        mItemTouchHelper.attachToRecyclerView(mRecyclerView);
        mAdapter.enableDragItem(mItemTouchHelper);

        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Returns true, after showing a dialog, only when appId is 1001, online status is 1 and
     * modelId is one of the four listed ids. Confirming the dialog opens the migrate-update plugin
     * page with the device map.
     */
    private boolean checkAndShowMeizhiDialog(HashMap<String, Object> data) {
        String modelId = MapUtils.getString("modelId", data);
        int appId = MapUtils.getInt("appId", data);
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", data));
        if (appId == 1001 && onlineStatus == 1) {
            if (TextUtils.equals(modelId, "0x16") || TextUtils.equals(modelId, "MSGWG01")
                    || TextUtils.equals(modelId, "MSGWG02") || TextUtils.equals(modelId, "MSGWG03")) {
                RxDialogSimple gatewayUpgradeDialog = new RxDialogSimple(getContext())
                        .setTitle(getResources().getString(AppResources.StringRes.app_tip))
                        .setContent(getResources().getString(AppResources.StringRes.gateway_check_notice))
                        .setSure(getResources().getString(AppResources.StringRes.btn_continue))
                        .setCancel(getResources().getString(AppResources.StringRes.cancel))
                        .setSureListener((v, dialog) -> {
                            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_01/pages/smart/family-migrate/migrate-update.js", data);
                        });
                gatewayUpgradeDialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Registers all five handlers; each one reads mAdapter or mBasePresenter when its event
     * arrives.
     */
    @Override
    public void subscribeEvents() {
        subscribeDeviceFetchEvent();
        subscribeHomeEditEvent();
        subscribeDeviceOpenCloseEvent();
        subscribeRefreshCameraStatusEvent();
        subscribeDomainDeviceUpdateEvent();

    }

    private void subscribeDeviceFetchEvent() {
        // Any TagEvent reloads the preferred devices for the family currently stored in the family
        // cache.
        subscribeEvent(TagEvent.class, event -> {
            mBasePresenter.getPrefDevices(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        });
    }

    private void subscribeHomeEditEvent() {
        subscribeEvent(EditModeEvent.class, event -> {
            // Saving happens only on the change from editing to not editing, which is checked
            // before setEditMode overwrites the adapter's flag. Example: adapter editing, event
            // false: save, then leave edit mode. Adapter not editing, event false: nothing is
            // saved.
            if (mAdapter.isEditMode() && !event.isEdit()) {
                mBasePresenter.updateDevicePreference(mAdapter.getData());
            }
            mAdapter.setEditMode(event.isEdit());
        });
    }


    private void subscribeDeviceOpenCloseEvent() {
        subscribeEvent(DevCodeHolderEvent.class, event -> {
            // Events posted by this same fragment carry its own toString() as the tag and are
            // skipped, because the success callbacks already refreshed that card before posting.
            if (!TextUtils.equals(event.getTag(), toString())) {
                mAdapter.refreshDevice(event.getDevCode());
            }
        });
    }

    private void subscribeRefreshCameraStatusEvent() {
        subscribeEvent(DevCodeEvent.class, event -> {
            mAdapter.refreshDevice(event.getDevCode());
        });
    }

    /**
     * 监听设备更新数据事件
     */
    private void subscribeDomainDeviceUpdateEvent() {
        subscribeEvent(DataMapEvent.class, event -> {
            // Bulk device data arriving while the fragment is not visible is dropped, not queued.
            if (!isVisible()) {
                return;
            }
            Logger2.d("refresh data : common");
            mAdapter.updateDevice(event.data);
        });
    }

    private void subcribeDeviceDeleteEvent() {
        subscribeEvent(TextEvent.class, event -> {

        });
    }

    //设备离线后界面显示
    private void showOfflineDialog(HashMap<String, Object> data) {
        // Gateway-group devices other than MSGWG04 get a dialog offering a Wi-Fi change. Every
        // other device, including MSGWG04, gets an information dialog whose confirm button does
        // nothing.
        String modelId = MapUtils.getString("modelId", data);
        String groupType = MapUtils.getString("group_type", DeviceStatusHelper.getDeviceConfig(modelId));
        if (TextUtils.equals(groupType, "gateway") && !TextUtils.equals(modelId, "MSGWG04")) {
            //网关设备离线特殊处理
            String content = getString(AppResources.StringRes.dialog_alert_gateway_offline);
            // MSGWG03 keeps the change-Wi-Fi flow but shows its own offline text.
            if (TextUtils.equals(modelId, "MSGWG03")) {
                content = getString(AppResources.StringRes.dialog_alert_gateway_third_offline);
            }
            Dialog changeWifiDialog = new RxDialogSimple(getContext()).setTitle(getString(AppResources.StringRes.dialog_offline_title))
                    .setContentAlignLeft().setContent(content)
                    .setCancel(getString(AppResources.StringRes.dialog_alert_close)).setSure(getString(AppResources.StringRes.dialog_btn_change_wifi))
                    .setSureListener((v, dialog) -> {
                        // MSGWG02 is sent back through the distribution manager; other gateways
                        // open the change-Wi-Fi page for their own code. Example: devCode "g1"
                        // gives "...gateway-change-wifi-type.js?gatewayId=g1".
                        if (TextUtils.equals(modelId, "MSGWG02")) {
                            WeexDistributeManager.getInstance().startDistributeDevice(data);
                        } else {
                            String devCode = MapUtils.getString("devCode", data);
                            String bundleUrl = String.format("plugin_m1140_02/pages/addDevice/wifi/gateway-change-wifi-type.js?gatewayId=%s", devCode);
                            WeexRouter.openPluginPage(getActivity(), "更改wifi", bundleUrl, null);
                        }
                    });
            changeWifiDialog.show();
        } else {
            String content = getString(AppResources.StringRes.device_offline);
            // MSGWG04 falls here despite being a gateway and gets its own offline text.
            if (TextUtils.equals(modelId, "MSGWG04")) {
                content = getString(AppResources.StringRes.dialog_alert_smart_pad_offline);
            }
            Dialog offlineDialog = new RxDialogSimple(getContext()).setTitle(getString(AppResources.StringRes.dialog_offline_title))
                    .setContentAlignLeft().setContent(content)
                    .setSure(getString(AppResources.StringRes.dialog_btn_sure))
                    .setSureListener((v, dialog) -> {
                    });
            offlineDialog.show();
        }
    }

    /**
     * 特殊设备的native路径跳转
     */
    private void goNativePath(HashMap<String, Object> data) {
        // Only two camera model ids have a native path. Any other model reaching this method does
        // nothing.
        if (TextUtils.equals("camera-oblatix", MapUtils.getString("modelId", data))) {
            String devCode = MapUtils.getString("devCode", data);
            String deviceSerial = MapUtils.getString("identifier", data);
            String devName = MapUtils.getString("devName", data);
            mBasePresenter.controlGatewaySubDevice(devCode, deviceSerial, devName, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        } else if (TextUtils.equals("camera-lorreno", MapUtils.getString("modelId", data))) {
            //进度显示处理
            showLoadingDialog();
            String finalDeviceSerial = MapUtils.getString("identifier", data);
            String finalHouseId = String.valueOf(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
            String finalDeviceId = MapUtils.getString("devCode", data);
            String finalDeviceName = MapUtils.getString("devName", data);
            // Token and channel requests run on the io scheduler and results arrive on the main
            // thread. An empty token maps to -1, shows a toast and is then dropped by the filter,
            // so the channel list is requested only with a token. The observer receives this
            // fragment and the device's ids.
            LCHttpDataApi.getAccessToken(finalHouseId, finalDeviceSerial)
                    .map(accessToken -> {
                        if (TextUtils.isEmpty(accessToken)) {
                            dismissLoadingDialog();
                            ToastUtils.show("登录状态失效");
                            return -1;
                        }
                        return 0;
                    })
                    .filter(result -> result == 0)
                    .flatMap(integer -> Business.getInstance().getChannelList(finalDeviceSerial))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new CommonDeviceChannelObserver(CommonDeviceFragment.this, finalDeviceSerial, finalHouseId, finalDeviceId, finalDeviceName));
        }
    }

    /**
     * The group type from the device config is checked first. The listed model ids are tested only
     * when the group is neither gateway nor appliance, and everything else goes to
     * controlZB485CACDevice.
     */
    private void controlDevice(HashMap<String, Object> data, String modelId, boolean check) {
        String devCode = MapUtils.getString("devCode", data);
        String groupType = MapUtils.getString("group_type", DeviceStatusHelper.getDeviceConfig(modelId));
        if (TextUtils.equals(groupType, "gateway")) {
            mBasePresenter.controlZB485CACDeviceByName(devCode, check);
        } else if (TextUtils.equals(groupType, "appliance")) {
            // Within the appliance group, models that DeviceStatusHelper flags as special use the
            // defence switch instead of a plain on/off request.
            if (DeviceStatusHelper.isSpecialModel(modelId)) {
                mBasePresenter.switchGatewayDefenceByName(devCode, check);
            } else {
                mBasePresenter.controlAppliance(devCode, check);
            }
        } else if (TextUtils.equals(modelId, "midea.cac.001")
                || TextUtils.equals(modelId, "midea.cac.201")
                || TextUtils.equals(modelId, "daikin.cac.002")) {
            // These three model ids use the defence call that also receives the full device map.
            mBasePresenter.switchGatewayDefence(data, devCode, check);
        } else {
            mBasePresenter.controlZB485CACDevice(data, modelId, devCode, check);
        }
    }

    @Override
    public void onGetDeviceInfoSuccess(HashMap<String, Object> deviceInfo) {

    }

    @Override
    public void onUpdateDevicePreferenceSuccess() {

    }

    @Override
    public void onSwitchGatewayDefenceSuccess(String devCode, boolean onOff) {
        ToastUtils.show(onOff ? "布防成功" : "撤防成功");
        // The cached map for the device is changed in place, so the card refresh and the posted
        // event both see the new guard value. Example: onOff true writes guard 1. Nothing is
        // refreshed or posted when the device is not in the cache.
        HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (deviceMap != null) {
            JSONObject statusJson = (JSONObject) deviceMap.get("status");
            if (statusJson != null) {
                statusJson.put("guard", onOff ? 0x01 : 0x00);
                deviceMap.put("status",statusJson);
                DeviceStatusHelper.setDevicePower(deviceMap, onOff);
            }
            mAdapter.refreshDevice(devCode);
            postDeviceCloseOpenEvent(devCode);
        }
    }

    @Override
    public void onSwitchGatewayDefenceFailed(String devCode, Throwable e) {
        // No cache change is made on failure; the card is only refreshed.
        ToastUtils.show("操作失败：" + e.getMessage());
        mAdapter.refreshDevice(devCode);
    }

    @Override
    public void onControlApplianceSuccess(String devCode, boolean onOff) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (deviceMap != null) {
            JSONObject statusJson = (JSONObject) deviceMap.get("status");
            if (statusJson != null) {
                // Appliances keep power as the strings "on" and "off", unlike the 1/0 values used
                // for the other device kinds.
                statusJson.put("power", onOff ? "on" : "off");
            }
            deviceMap.put("status", statusJson);
            DeviceStatusHelper.setDevicePower(deviceMap, onOff);
        }
        // Unlike the defence callback, the refresh and event happen even when the device is
        // missing from the cache.
        mAdapter.refreshDevice(devCode);
        postDeviceCloseOpenEvent(devCode);
    }

    @Override
    public void onControlApplianceFailed(String devCode, Throwable e) {
        ToastUtils.show("操作失败：" + e.getMessage());
        mAdapter.refreshDevice(devCode);
    }

    @Override
    public void onControlGatewaySubDeviceSuccess(String devCode, int endPoint, boolean onOff) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (deviceMap != null) {
            JSONObject statusJson = (JSONObject) deviceMap.get("status");
            if (statusJson != null) {
                // Sets OnOff on the switch_1 to switch_endPoint entries. Example: endPoint 3
                // touches switch_1, switch_2 and switch_3, and skips any that are missing. An
                // endPoint of 0 changes no switch but still sets the device power.
                for (int i = 1; i <= endPoint; i++) {
                    String key = String.format("switch_%d", i);
                    JSONObject switchJson = statusJson.getJSONObject(key);
                    if (switchJson != null) {
                        switchJson.put("OnOff", onOff ? 0x01 : 0x00);
                        statusJson.put(key, switchJson);
                    }
                }
                deviceMap.put("status", statusJson);
                DeviceStatusHelper.setDevicePower(deviceMap, onOff);
            }
        }
        mAdapter.refreshDevice(devCode);
        postDeviceCloseOpenEvent(devCode);
    }

    @Override
    public void onControlGatewaySubDeviceFailed(String devCode, Throwable e) {
        mAdapter.refreshDevice(devCode);
        ToastUtils.show("操作失败：" + e.getMessage());
    }

    @Override
    public void onControlZB485CACDeviceSuccess(String devCode, boolean OnOff) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (deviceMap != null) {
            JSONObject statusJson = (JSONObject) deviceMap.get("status");
            // For this model, off is stored as run_mode "0" and on restores the mode saved in
            // run_mode_pre. Every other model gets OnOff 1 or 0.
            if (TextUtils.equals(MapUtils.getString("modelId", deviceMap), "midea.cac.201")) {
                if (statusJson != null) {
                    statusJson.put("run_mode", OnOff ? statusJson.getString("run_mode_pre") : "0");
                    deviceMap.put("status", statusJson);
                    DeviceStatusHelper.setDevicePower(deviceMap,OnOff);
                }
            } else {
                if (statusJson != null) {
                    statusJson.put("OnOff", OnOff ? 0x01 : 0x00);
                    deviceMap.put("status", statusJson);
                    DeviceStatusHelper.setDevicePower(deviceMap,OnOff);
                }
            }
            mAdapter.refreshDevice(devCode);
            postDeviceCloseOpenEvent(devCode);
        }
    }

    @Override
    public void onControlZB485CACDeviceFailed(String devCode, Throwable e) {
        mAdapter.refreshDevice(devCode);
        ToastUtils.show("操作失败：" + e.getMessage());
    }

    @Override
    public void onGetDeviceListSuccess(List<HashMap<String, Object>> deviceList) {
    }

    @Override
    public void onGetPrefDeviceSuccess(List<HashMap<String, Object>> prefList, boolean isDeviceDeleted) {
        // Replaces the whole adapter list with the fetched preference list.
        mAdapter.setNewData(prefList);
        // When the fetch found that preferred devices had been deleted, the pruned list is saved
        // back so stored preferences match what is shown.
        if (isDeviceDeleted) {
            //更新常用设备
            mBasePresenter.updateDevicePreference(prefList);
        }
    }

    @Override
    public void onGetPrefDeviceFailed(Throwable e) {
        Logger2.e("拉取常用设备失败：" + e.getMessage());
    }

    @Override
    public void onDeletePrefDeviceSuccess() {
        // After a successful delete the list is reloaded from the presenter instead of being
        // edited locally.
        mBasePresenter.getPrefDevices(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
    }

    @Override
    public void onDeletePrefDeviceFailed(Throwable e) {
        // Redraws the current data so the cards match the adapter's list again.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Starting a drag switches on edit mode, so the new order is saved when edit mode later
        // ends through the EditModeEvent handler.
        enterEditModel();
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) { }

    /**
     * Edit mode is set on the adapter and, when the parent is a HomePageFragment, on the parent
     * too, so both show the same mode.
     */
    private void enterEditModel() {
        mAdapter.setEditMode(true);
        Fragment fragment = getParentFragment();
        if (fragment instanceof HomePageFragment) {
            ((HomePageFragment) fragment).setEditModel(true);
        }
    }

    private void postDeviceCloseOpenEvent(String devCode) {
        DevCodeHolderEvent event = new DevCodeHolderEvent();
        event.setDevCode(devCode);
        // The tag lets subscribeDeviceOpenCloseEvent in this fragment recognise and skip its own
        // event, while other subscribers refresh the device.
        event.setTag(CommonDeviceFragment.this.toString());
        RxEventBus.getInstance().post(event);
    }
}
