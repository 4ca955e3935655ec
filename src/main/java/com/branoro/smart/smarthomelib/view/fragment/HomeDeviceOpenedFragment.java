/*
 * Shows the devices that are currently on as one RecyclerView built from four vlayout
 * sub-adapters, stacked in this order: light header, light grid, appliance header, appliance grid.
 * The presenter loads the list when the view is created and again when certain bus events arrive.
 * Its callback splits the result into two lists and shows each header only when its list has
 * items. Close callbacks patch the cached device status, remove the tile, hide a header whose grid
 * empties, and post a DevCodeHolderEvent tagged with this fragment's toString(), which its own
 * subscriber skips and other pages reload on.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.presenter.HomeDeviceOpenedContract;
import com.branoro.smart.smarthomelib.view.adapter.CommonLabelAdapter;
import com.branoro.smart.smarthomelib.view.adapter.DeviceOpenedAdapter;
import com.branoro.smart.smarthomelib.view.adapter.OpenedLightLabelAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseFragment;
import com.zenlavex.homemate.util.CollectionUtils;

import app.shared.base.common.util.DensityUtils;
import app.base.core.common.utils.ToastUtils;
import app.event.RxEventBus;
import app.event2.DataMapEvent;
import app.event2.DevCodeHolderEvent;
import app.event2.TagEvent;
import app.home.data.HomeCaches;
import app.home.presenter.HomeDeviceOpenedPresenter;
import app.device.status.DeviceStatusHelper;
import app.device.status.MapUtils;
import smarthome.view.listener.HomeOpenedDeviceActionListener;
import smarthome.view.listener.HomeOpenedDeviceListener;
import app.resources2.AppResources;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

/**
 * @description 已打开设备列表
 */

public class HomeDeviceOpenedFragment extends AppBaseFragment<HomeDeviceOpenedPresenter>
        implements HomeDeviceOpenedContract.View {
    public RecyclerView recyclerView;
    public VirtualLayoutManager virtualLayoutManager;
    public DelegateAdapter delegateAdapter;
    /**
     * Both grids use the same item layout and grid settings; they differ only in the close
     * listener attached to them.
     */
    public DeviceOpenedAdapter lightDeviceAdapter;
    public DeviceOpenedAdapter applianceDeviceAdapter;
    public OpenedLightLabelAdapter lightLabelAdapter;
    public CommonLabelAdapter applianceLabelAdapter;

    @Override
    public int getContentViewID() {
        return AppResources.LayoutRes.fragment_home_device_opened;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        recyclerView = view.findViewById(AppResources.IdRes.rv_device_opened);
        virtualLayoutManager = new VirtualLayoutManager(getActivity());
        delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        // The order of these calls is the order the sections appear on screen, because
        // DelegateAdapter lays out its sub-adapters in the order they were added.
        addLightLabelAdapter();
        addLightDeviceAdapter();
        addApplianceLabelAdapter();
        addApplianceDeviceAdapter();
        recyclerView.setLayoutManager(virtualLayoutManager);
        recyclerView.setAdapter(delegateAdapter);
        // With no item animator, notifyItemChanged redraws a tile in place without a change
        // animation.
        recyclerView.setItemAnimator(null);
        // First load; the result arrives in onGetOpenedDeviceListSuccess or
        // onGetOpenedDeviceListFailed.
        mBasePresenter.loadOpenedDeviceList();
    }

    private void addLightLabelAdapter() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setItemCount(1);
        singleLayoutHelper.setMarginLeft((int) getResources().getDimension(AppResources.DimenRes.common_margin_left));
        HashMap<String, Object> singleItemMap = new HashMap<>();
        singleItemMap.put("label", getString(AppResources.StringRes.device_light));
        lightLabelAdapter = new OpenedLightLabelAdapter(singleLayoutHelper, singleItemMap);
        // The lambda reads lightDeviceAdapter when the button is pressed, not when it is built, so
        // the grid added next is the one whose current list reaches closeAllLights.
        lightLabelAdapter.setOnCloseAllLightListener(() -> mBasePresenter.closeAllLights(lightDeviceAdapter.getDeviceList()));
        delegateAdapter.addAdapter(lightLabelAdapter);
    }

    private void addLightDeviceAdapter() {
        // Two columns with auto-expand off, so a lone tile in the last row keeps half width
        // instead of stretching; the 10dp gap is converted to pixels for this screen.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(getActivity(), 10.0F));
        lightDeviceAdapter = new DeviceOpenedAdapter(AppResources.LayoutRes.item_opened_device, gridLayoutHelper, getActivity(), null);
        // Light tiles report closes through HomeOpenedDeviceListener, appliance tiles through
        // HomeOpenedDeviceActionListener; both get this fragment.
        lightDeviceAdapter.setOnDeviceCloseListener(new HomeOpenedDeviceListener(this));
        delegateAdapter.addAdapter(lightDeviceAdapter);
    }

    /**
     * Same header layout as the light section, but it uses a plain label adapter and has no
     * close-all action.
     */
    private void addApplianceLabelAdapter() {
        SingleLayoutHelper singleLayoutHelper = new SingleLayoutHelper();
        singleLayoutHelper.setItemCount(1);
        singleLayoutHelper.setMarginLeft((int) getResources().getDimension(AppResources.DimenRes.common_margin_left));
        HashMap<String, Object> singleItemMap = new HashMap<>();
        singleItemMap.put("label", getString(AppResources.StringRes.device_appliance));
        applianceLabelAdapter = new CommonLabelAdapter(singleLayoutHelper, singleItemMap);
        delegateAdapter.addAdapter(applianceLabelAdapter);
    }

    private void addApplianceDeviceAdapter() {
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(2);
        gridLayoutHelper.setAutoExpand(false);
        gridLayoutHelper.setHGap(DensityUtils.dp2px(getActivity(), 10.0F));
        applianceDeviceAdapter = new DeviceOpenedAdapter(AppResources.LayoutRes.item_opened_device, gridLayoutHelper, getActivity(), null);
        applianceDeviceAdapter.setOnDeviceCloseListener(new HomeOpenedDeviceActionListener(this));
        delegateAdapter.addAdapter(applianceDeviceAdapter);
    }


    //region::Subscribe Events

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // Each of the three subscriptions below can trigger a reload of the whole list.
        subscribeDeviceFetchEvent();
        subscribeDeviceOpenCloseEvent();
        subscribeDomainDeviceUpdateEvent();
    }

    /**
     * 订阅其它页面的设备开关事件
     */
    private void subscribeDeviceOpenCloseEvent() {
        subscribeEvent(DevCodeHolderEvent.class, event -> {
            // Events posted by postDeviceOpenCloseEvent carry this fragment's toString() as tag
            // and are skipped here, so only switch changes made on other pages cause a reload.
            if (!TextUtils.equals(event.getTag(), toString())) {
                mBasePresenter.loadOpenedDeviceList();
            }
        });
    }

    /**
     * 订阅 {@link TagEvent} 事件，刷新数据
     */
    private void subscribeDeviceFetchEvent() {
        subscribeEvent(TagEvent.class, event -> {
            Logger2.debug("on fetch device");
            // Reloads on every TagEvent, visible or not.
            mBasePresenter.loadOpenedDeviceList();
        });
    }

    private void subscribeDomainDeviceUpdateEvent() {
        subscribeEvent(DataMapEvent.class, event -> {
            // Data-map updates reload only while the fragment is visible, so hidden instances do
            // not query the presenter on each update.
            if (isVisible()) {
                mBasePresenter.loadOpenedDeviceList();
            }
        });
    }
    //endregion


    //region::Presenter Callback

    @Override
    public void onGetOpenedDeviceListSuccess(HashMap<String, Object> openedDeviceMap) {
        List<HashMap<String, Object>> openedLightList = MapUtils.getList("opened_light_list", openedDeviceMap);
        List<HashMap<String, Object>> openedApplianceList = MapUtils.getList("opened_appliance_list", openedDeviceMap);
        // When both lists are empty the labels are hidden and the grids emptied, and an event with
        // a null devCode goes out.
        if (CollectionUtils.isEmpty(openedLightList) && CollectionUtils.isEmpty(openedApplianceList)) {
            lightLabelAdapter.setLightLabelVisible(false);
            applianceLabelAdapter.setVisible(false);
            lightDeviceAdapter.setNewData(openedLightList);
            applianceDeviceAdapter.setNewData(openedApplianceList);
            postDeviceOpenCloseEvent(null);
            return;
        }
        // Each header is shown only for a non-null, non-empty list; for example, two lights and no
        // appliances shows the light header and hides the appliance one.
        if (openedLightList != null && !openedLightList.isEmpty()) {
            lightLabelAdapter.setLightLabelVisible(true);
        } else {
            lightLabelAdapter.setLightLabelVisible(false);
        }
        if (openedApplianceList != null && !openedApplianceList.isEmpty()) {
            applianceLabelAdapter.setVisible(true);
        } else {
            applianceLabelAdapter.setVisible(false);
        }
        // The grids receive the lists as returned, which may be null, after header visibility is
        // set.
        lightDeviceAdapter.setNewData(openedLightList);
        applianceDeviceAdapter.setNewData(openedApplianceList);
    }

    @Override
    public void onGetOpenedDeviceListFailed(Throwable e) {
        // On failure the error is only logged, and the tiles already shown stay as they are.
        Logger2.error("获取已打开设备列表失败 : %s", e.getMessage());
    }

    @Override
    public void onCloseApplianceSuccess(String devCode) {
        ToastUtils.show("操作成功");
        // Patches the cached device map in place, so later readers of the cache see power off
        // without a new fetch.
        HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (deviceMap != null) {
            // The status is held as a fastjson JSONObject; power is written as the string off.
            JSONObject statusJson = (JSONObject) deviceMap.get("status");
            if (statusJson != null) {
                statusJson.put("power", "off");
            }
            deviceMap.put("status", statusJson);
            DeviceStatusHelper.setDevicePower(deviceMap, false);
        }
        // A negative position means the device is not in the appliance grid, for example after a
        // reload removed it; then only the event is posted.
        int position = applianceDeviceAdapter.findPosition(devCode);
        if (position >= 0) {
            applianceDeviceAdapter.removeDevice(position);
            if (applianceDeviceAdapter.getDeviceList().isEmpty()) {
                applianceLabelAdapter.setVisible(false);
            }
        }
        postDeviceOpenCloseEvent(devCode);
    }

    @Override
    public void onCloseApplianceFailed(String devCode, Throwable e) {
        // Redraws the tile from the adapter's data, which this failure did not change.
        int position = applianceDeviceAdapter.findPosition(devCode);
        if (position >= 0) {
            applianceDeviceAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCloseGatewaySubDeviceSuccess(String devCode, int endPoint, int type) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> deviceMap = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (deviceMap != null) {
            JSONObject statusJson = (JSONObject) deviceMap.get("status");
            if (statusJson != null) {
                // Channels are numbered from 1: keys switch_1 to switch_endPoint each get OnOff 0,
                // so endPoint 3 clears switch_1, switch_2 and switch_3. Keys that are absent are
                // skipped, and an endPoint of 0 or less changes none.
                for (int i = 1; i <= endPoint; i++) {
                    String key = String.format("switch_%d", i);
                    JSONObject switchJson = statusJson.getJSONObject(key);
                    if (switchJson != null) {
                        switchJson.put("OnOff", 0);
                        statusJson.put(key, switchJson);
                    }
                }
                deviceMap.put("status", statusJson);
                DeviceStatusHelper.setDevicePower(deviceMap, false);
            }
            // Type 1 looks the sub-device up in the appliance grid; any other type looks it up in
            // the light grid.
            if (type == 1) {
                int position = applianceDeviceAdapter.findPosition(devCode);
                if (position >= 0) {
                    applianceDeviceAdapter.removeDevice(position);
                    if (applianceDeviceAdapter.getDeviceList().isEmpty()) {
                        applianceLabelAdapter.setVisible(false);
                    }
                }
            } else {
                int position = lightDeviceAdapter.findPosition(devCode);
                if (position >= 0) {
                    lightDeviceAdapter.removeDevice(position);
                    if (lightDeviceAdapter.getDeviceList().isEmpty()) {
                        lightLabelAdapter.setLightLabelVisible(false);
                    }
                }
            }
            // This sits inside the cache check, so a device missing from the cache gets no tile
            // removal and no event.
            postDeviceOpenCloseEvent(devCode);
        }
    }

    @Override
    public void onCloseGatewaySubDeviceFailed(String devCode, Throwable e) {
        // Redraws the matching light tile from its data; a negative position leaves everything as
        // it is.
        int position = lightDeviceAdapter.findPosition(devCode);
        if (position >= 0) {
            lightDeviceAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onCloseLightSuccess() {
        // Closing lights is followed by a full reload rather than removing tiles one by one.
        mBasePresenter.loadOpenedDeviceList();
    }
    //endregion

    private void postDeviceOpenCloseEvent(String devCode) {
        // The tag is matched in subscribeDeviceOpenCloseEvent to drop this fragment's own events;
        // devCode is null when the list came back empty.
        DevCodeHolderEvent event = new DevCodeHolderEvent();
        event.setTag(toString());
        event.setDevCode(devCode);
        RxEventBus.getInstance().post(event);
    }

    /**
     * 离线状态提示窗
     *
     * @param map 设备属性
     */
    public final void showOfflineDialog(HashMap<String, Object> map) {
        // The sure listener has an empty body, and the map argument is not read when the dialog is
        // built.
        Dialog offlineDialog = new RxDialogSimple(getContext()).setTitle(getString(AppResources.StringRes.dialog_offline_title)).
                setContent(getString(AppResources.StringRes.device_offline)).
                setSure(getString(AppResources.StringRes.dialog_btn_sure)).
                setSureListener((view, dialog) -> {
                });
        offlineDialog.show();
    }
}
