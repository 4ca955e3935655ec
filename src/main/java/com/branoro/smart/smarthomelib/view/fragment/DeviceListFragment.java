/*
 * Shows the devices of one domain in a two-column grid and sends each tap to device control, a
 * plugin page, a native camera screen or an offline dialog. The presenter loads the lists and runs
 * the control calls. Its success callbacks change the cached device maps in HomeCaches in place,
 * redraw the matching adapter item and post on RxEventBus so lists for other domains redraw too.
 * Edit mode is shared through events keyed by domain id. A drag or long press enters it, taps
 * toggle a "checked" flag on each device map while selectedCount keeps the total, and a bottom
 * popup offers move, rename and delete according to that count.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.annotation.NonNull;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.base.view.widget.itemdecoration.GridOffsetsItemDecoration;
import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.presenter.DeviceListContract;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.activity.DeviceEditNameActivity;
import com.branoro.smart.smarthomelib.view.activity.SelectDomainActivity;
import com.branoro.smart.smarthomelib.view.adapter.DeviceAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseLazyFragment;
import com.branoro.smart.smarthomelib.view.widget.EditModePopupView;
import com.branoro.smart.smarthomelib.view.widget.recyclerview.touchhelper.DeviceItemDragAndSwipeCallback;
import com.branoro.smarthomesdk.lorreno.business.Business;
import com.branoro.smarthomesdk.lorreno.business.LCHttpDataApi;
import com.videogo.openapi.bean.EZDeviceInfo;

import app.base.core.common.utils.ToastUtils;
import app.shared.base.common.util.DensityUtils;
import app.event.RxEventBus;
import app.constants.RoleType;
import app.home.data.HomeCaches;
import app.event2.IntValueEvent;
import app.event2.DevCodeEvent;
import app.event2.ItemCountEvent;
import app.event2.ClearCacheEvent;
import app.event2.LoginEvent;
import app.event2.TextEvent;
import app.event2.RangeEvent;
import app.event2.DevCodeHolderEvent;
import app.event2.CountEvent;
import app.event2.IndexEvent;
import app.event2.StatusEvent;
import app.event2.DataMapEvent;
import app.event2.CodeEvent;
import app.event2.DeleteEvent;
import app.core.module.camera.data.bus.event.CameraEncryptUpdateEvent;
import app.home.presenter.DeviceListPresenter;
import app.device.status.DeviceStatusHelper;
import app.device.status.SetupQrCodeManager;
import app.device.status.MapUtils;
import smarthome.view.listener.DeviceListRefreshObserver;
import smarthome.view.listener.DeviceListChannelObserver;
import app.device.weex.WeexDistributeManager;
import app.device.weex.WeexRouter;
import app.resources2.AppResources;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

/**
 * Implements the presenter's view callbacks and the adapter's drag listener. Most state lives in
 * the adapter's list of device maps, which are the same objects the callbacks change in place.
 */
public class DeviceListFragment extends AppBaseLazyFragment<DeviceListPresenter> implements DeviceListContract.View, OnItemDragListener {


    /**
     * Bound from the layout by ButterKnife before initView runs. It serves as the device grid and
     * as the anchor for the edit-mode popup.
     */
    @BindView(2131428191)
    public RecyclerView mRecyclerView;

    /**
     * Created lazily the first time showEditModePopupWindow runs, so it is null until edit mode is
     * first entered.
     */
    public EditModePopupView editModePopupView;

    /**
     * Created once by the first updateDeviceAdapter call. Later calls only swap the data, so the
     * click and drag listeners attached at creation are kept.
     */
    public DeviceAdapter mDeviceAdapter;
    /**
     * Set only when a family is selected and QR setup is not active. Otherwise items cannot be
     * dragged.
     */
    public ItemTouchHelper mItemTouchHelper;

    /**
     * The domain whose devices this list shows. The value 0 gets the common-area empty view and a
     * different sort request. It survives recreation through onSaveInstanceState.
     */
    public int mDomainId;

    /**
     * Number of checked devices in edit mode. It is adjusted by one on each tap, set to the item
     * count or 0 by select-all, and reset to 0 whenever this list leaves edit mode.
     */
    public int selectedCount = 0;
    public int lastFirstVisibleItemPosition = 0;

    public int currentCameraPosition = 0;

    public int getDomainId() {
        return mDomainId;
    }

    /**
     * If the adapter already exists, the adapter is updated as well. Otherwise updateDeviceAdapter
     * copies mDomainId into the adapter when it creates it.
     */
    public void setDomainId(int domainId) {
        mDomainId = domainId;
        if (mDeviceAdapter != null) {
            mDeviceAdapter.setDomainId(domainId);
        }
    }

    /**
     * Registers nine bus listeners. Most of them compare an id carried by the event with
     * mDomainId, so one event can address the list of a single domain.
     */
    @Override
    public void subscribeEvents() {
        subscribeExitDeviceEditModeEvent();
        subscribeRefreshDeviceStatusEvent();
        subscribeDomainChangedEvent();
        subscribeCameraEncryptUpdateEvent();
        subscribeDomainDeviceUpdateEvent();
        subscribeDeviceOpenCloseEvent();
        subscribeDomainDeviceAllCheckEvent();
        subscribeDeviceSortRequestStartEvent();
        subscribeRefreshCameraStatusEvent();
    }

    /**
     * Leaves edit mode locally when the page stops being visible. It resets the count, turns edit
     * mode off in the adapter and hides the popup, but posts no event to other lists.
     */
    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        if (mDeviceAdapter != null && mDeviceAdapter.isEditMode()) {
            selectedCount = 0;
            mDeviceAdapter.setEditMode(false);
            hideEditModePopupWindow();
        }
    }

    /**
     * Only two camera model ids are handled, and any other model does nothing here. The first
     * passes the family id to the presenter directly. The second fetches an access token for the
     * house and serial, then loads the channel list off the main thread and hands it to
     * DeviceListChannelObserver.
     */
    private void goNativePath(HashMap<String, Object> device) {
        if (TextUtils.equals("camera-oblatix", MapUtils.getString("modelId", device))) {
            String devCode = MapUtils.getString("devCode", device);
            String deviceSerial = MapUtils.getString("identifier", device);
            String devName = MapUtils.getString("devName", device);
            mBasePresenter.openOblatixCamera(devCode, deviceSerial, devName, HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        } else if (TextUtils.equals("camera-lorreno", MapUtils.getString("modelId", device))) {
            // The loading dialog is shown before the token request starts. The only dismissal in
            // this method is the empty-token branch below.
            showLoadingDialog();
            String finalDeviceSerial = MapUtils.getString("identifier", device);
            String finalHouseId = String.valueOf(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
            String finalDeviceId = MapUtils.getString("devCode", device);
            String finalDeviceName = MapUtils.getString("devName", device);

            // An empty token dismisses the dialog, shows a toast and maps to -1. The filter then
            // drops it, so no channel request is made and the observer receives no item.
            LCHttpDataApi.getAccessToken(finalHouseId, finalDeviceSerial).map(accessToken -> {
                if (TextUtils.isEmpty(accessToken)) {
                    dismissLoadingDialog();
                    ToastUtils.show("登录状态失效");
                    return -1;
                }
                return 0;
            }).filter(result -> result == 0).flatMap(integer -> {
                return Business.getInstance().getChannelList(finalDeviceSerial);
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeviceListChannelObserver(this, finalDeviceSerial, finalHouseId, finalDeviceId, finalDeviceName));
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "domainId", which is the key restoreSavedInstanceState reads back.
        outState.putInt("domainId", mDomainId);
    }

    @Override
    public void restoreSavedInstanceState(Bundle savedInstanceState) {
        super.restoreSavedInstanceState(savedInstanceState);
        // Reads the same "domainId" key that onSaveInstanceState writes.
        mDomainId = savedInstanceState.getInt("domainId");
    }

    @Override
    public int getContentViewID() {
        return AppResources.LayoutRes.fragment_device;
    }

    /**
     * Requests the domain's list first, then builds the grid. The response goes to
     * onGetDeviceListSuccess, which fills the adapter that is created further down in this method.
     */
    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mBasePresenter.getDeviceList(mDomainId);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // The decoration gets 10dp vertical and horizontal offsets, with the edge and last-row
        // offsets turned off.
        GridOffsetsItemDecoration itemDecoration = new GridOffsetsItemDecoration(1);
        itemDecoration.setVerticalItemOffsets(DensityUtils.dp2px(getActivity(), 10));
        itemDecoration.setHorizontalItemOffsets(DensityUtils.dp2px(getActivity(), 10));
        itemDecoration.setOffsetEdge(false);
        itemDecoration.setOffsetLast(false);

        // An empty list makes updateDeviceAdapter create the adapter and its listeners now, so the
        // grid has an adapter before the first response arrives.
        List<HashMap<String, Object>> devices = new ArrayList<>();
        updateDeviceAdapter(devices);

        // 拖拽排序或长按进入编辑模式
        if (HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() > 0 && !SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
            mItemTouchHelper = new ItemTouchHelper(new DeviceItemDragAndSwipeCallback(mDeviceAdapter));
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            mDeviceAdapter.enableDragItem(mItemTouchHelper);
        } else if (SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
            // Does the same work as onItemDragStart without the drag. It posts a CodeEvent with
            // this domain, turns on edit mode and shows the popup.
            mDeviceAdapter.setOnItemChildLongClickListener((adapter, view, position) -> {
                int i = view.getId();
                if (i == AppResources.IdRes.device_shadow_layout) {
                    CodeEvent enterDeviceEditModeEvent = new CodeEvent();
                    enterDeviceEditModeEvent.code = (mDomainId);
                    RxEventBus.getInstance().post(enterDeviceEditModeEvent);
                    mDeviceAdapter.setEditMode(true);
                    showEditModePopupWindow();
                }
                return false;
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    // 接收需要更新某一个domain下面的所有设备数据的Event
    private void subscribeDomainDeviceUpdateEvent() {
        // This event carries no domain id, so only a list that is currently visible applies the
        // device map it contains.
        subscribeEvent(DataMapEvent.class, event -> {
            if (isVisible()) {
                Logger2.d("refresh data : " + getDomainId());
                mDeviceAdapter.updateDevice(event.data);
            }
        });
    }

    @Override
    public void onSwitchGatewayDefenceSuccess(String devCode, boolean OnOff) {
        ToastUtils.show(OnOff ? "布防成功" : "撤防成功");
        HashMap<String, Object> result = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (result != null) {
            JSONObject statusObject = (JSONObject) result.get("status");
            if (statusObject != null) {
                statusObject.put("guard", OnOff ? 1 : 0);
                result.put("status", statusObject);
                DeviceStatusHelper.setDevicePower(result, OnOff);
            }
            // Looks up the item position by the cached map's devCode, because the adapter holds
            // the same map objects.
            mDeviceAdapter.notifyItemChanged(mDeviceAdapter.indexOfDevice(MapUtils.getString("devCode", result)));
            postDeviceCloseOpenEvent(devCode);
        }
    }

    @Override
    public void onSwitchGatewayDefenceFailed(String devCode, Throwable e) {
        mDeviceAdapter.notifyDeviceChanged(devCode);
        ToastUtils.show("操作失败：" + e.getMessage());
    }

    @Override
    public void onControlApplianceSuccess(String devCode, boolean OnOff) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> result = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (result != null) {
            JSONObject statusObject = (JSONObject) result.get("status");
            if (statusObject != null) {
                statusObject.put("power", OnOff ? "on" : "off");
            }
            result.put("status", statusObject);
            DeviceStatusHelper.setDevicePower(result, OnOff);
        }
        mDeviceAdapter.notifyItemChanged(mDeviceAdapter.indexOfDevice(MapUtils.getString("devCode", result)));
        postDeviceCloseOpenEvent(devCode);
    }

    @Override
    public void onControlApplianceFailed(String devCode, Throwable e) {
        mDeviceAdapter.notifyDeviceChanged(devCode);
        ToastUtils.show("操作失败：" + e.getMessage());
    }

    @Override
    public void onControlGatewaySubDeviceSuccess(String devCode, int endPoint, boolean OnOff) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> result = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (result != null) {
            JSONObject statusObject = (JSONObject) result.get("status");
            if (statusObject != null) {
                for (int index = 1; index <= endPoint; index++) {
                    // Builds the key name from the loop index, so index 2 gives "switch_2".
                    String key = String.format("switch_%d", index);
                    JSONObject switchObj = statusObject.getJSONObject(key);
                    if (switchObj != null) {
                        switchObj.put("OnOff", OnOff ? 1 : 0);
                        statusObject.put(key, switchObj);
                    }
                }
                result.put("status", statusObject);
                DeviceStatusHelper.setDevicePower(result, OnOff);
            }
            mDeviceAdapter.notifyItemChanged(mDeviceAdapter.indexOfDevice(MapUtils.getString("devCode", result)));
            postDeviceCloseOpenEvent(devCode);
        }
    }

    @Override
    public void onControlGatewaySubDeviceFailed(String devCode, Throwable e) {
        mDeviceAdapter.notifyDeviceChanged(devCode);
        ToastUtils.show("操作失败：" + e.getMessage());
    }

    @Override
    public void onControlZB485CACDeviceSuccess(String devCode, boolean OnOff) {
        ToastUtils.show("操作成功");
        HashMap<String, Object> result = HomeCaches.DeviceCache.getInstance().getDeviceByCode(devCode);
        if (result != null) {
            JSONObject statusObject = (JSONObject) result.get("status");
            // For this model, turning on copies "run_mode_pre" back into "run_mode". For example,
            // with run_mode_pre "3", on writes "3" and off writes "0". Every other model stores a
            // numeric OnOff flag of 1 or 0.
            if (TextUtils.equals(MapUtils.getString("modelId", result), "midea.cac.201")) {
                if (statusObject != null) {
                    statusObject.put("run_mode", OnOff ? statusObject.getString("run_mode_pre") : "0");
                    result.put("status", statusObject);
                    DeviceStatusHelper.setDevicePower(result, OnOff);
                }
            } else {
                if (statusObject != null) {
                    statusObject.put("OnOff", OnOff ? 1 : 0);
                    result.put("status", statusObject);
                    DeviceStatusHelper.setDevicePower(result, OnOff);
                }
            }

            // Redraws by devCode instead of by index. Then other domains are notified the same way
            // as in the other success callbacks.
            mDeviceAdapter.notifyDeviceChanged(devCode);
            postDeviceCloseOpenEvent(devCode);
        }
    }

    @Override
    public void onControlZB485CACDeviceFailed(String devCode, Throwable e) {
        mDeviceAdapter.notifyDeviceChanged(devCode);
        ToastUtils.show("操作失败：" + e.getMessage());
    }

    @Override
    public void onGetDeviceListSuccess(List<HashMap<String, Object>> result) {
        updateDeviceAdapter(result);
    }

    @Override
    public void onGetDeviceInfoSuccess(HashMap<String, Object> result) {
        mDeviceAdapter.updateDevice(result);
    }

    @Override
    public void onDeleteDeviceSuccess(String devCode) {
        TextEvent deleteDeviceEvent = new TextEvent();
        deleteDeviceEvent.text = devCode;
        RxEventBus.getInstance().post(deleteDeviceEvent);
        for (int index = 0; index < mDeviceAdapter.getData().size(); index++) {
            HashMap<String, Object> result = mDeviceAdapter.getItem(index);
            String identity = MapUtils.getString("devCode", result);
            if (TextUtils.equals(identity, devCode)) {
                mDeviceAdapter.getData().remove(index);
                // notifyItemRemoved, rather than a full refresh, lets the grid animate the
                // remaining items into the gap.
                mDeviceAdapter.notifyItemRemoved(index);
                break;
            }
        }
    }

    @Override
    public void onBatchDeleteDeviceSuccess() {
        RxEventBus.getInstance().post(new DeleteEvent());
        IntValueEvent exitDeviceEditModeEvent = new IntValueEvent();
        exitDeviceEditModeEvent.value = mDomainId;
        // The tag is set to this instance's toString. subscribeExitDeviceEditModeEvent
        // then ignores the event it just posted itself, while other lists for the same domain
        // still leave edit mode.
        exitDeviceEditModeEvent.setTag(this.toString());
        RxEventBus.getInstance().post(exitDeviceEditModeEvent);
    }

    private void refreshDeviceStatusAfterControl(String devCode) {
        // Emits the devCode on the main thread into DeviceListRefreshObserver. The presenter holds
        // the subscription, so it ends with the presenter's disposables.
        mBasePresenter.addDisposable(Observable.just(devCode).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DeviceListRefreshObserver(this)));
    }

    /**
     * Has two paths. While the adapter is null, it creates the adapter with this list and attaches
     * the click and drag listeners, and no empty view is set. Once the adapter exists, the empty
     * view is built or updated and the data replaced. So the empty view first appears on the call
     * that follows the one in initView.
     */
    private void updateDeviceAdapter(List<HashMap<String, Object>> devices) {
        Logger2.d("updateDeviceAdapter : domainId = " + mDomainId + "\ndevice size = " + devices.size() + "\ndeviceAdapter = " + mDeviceAdapter);
        if (mDeviceAdapter != null) {
            // Domain 0 uses the common-area empty view, whose add button opens a page for choosing
            // devices after a login check.
            if (mDomainId == 0) {
                // 常用区域 没有找到任何空view，创建一个
                if (mDeviceAdapter.getEmptyView() == null) {
                    View emptyView = LayoutInflater.from(getContext()).inflate(AppResources.LayoutRes.layout_common_area_device_list_empty_view, null);
                    final TextView tvTips = emptyView.findViewById(AppResources.IdRes.tv_tips);
                    tvTips.setText("您还没有添加常用设备哦");
                    final Button btnBind = (Button) emptyView.findViewById(AppResources.IdRes.btn_common_area_go_bind);
                    btnBind.setText("点击添加");
                    btnBind.setOnClickListener(v -> SmartHomeBizCheckUtils.checkLoginAndRun(getActivity(), () -> WeexRouter.openPluginPage(getActivity(), "添加常用", "plugin_m1140_04/pages/device/preference/device.js", null)));
                    // Renting users with the owner or owner-member role get a restriction message,
                    // and the add button is hidden. INVISIBLE keeps its space in the layout.
                    if (HomeCaches.FamilyCache2.getInstance().isRenting()) {
                        // 租赁状态下的受限角色
                        if (HomeCaches.FamilyCache2.getInstance().getRoleTag() == RoleType.ROLE_OWNER || HomeCaches.FamilyCache2.getInstance().getRoleTag() == RoleType.ROLE_OWNER_MEMBER) {
                            tvTips.setText("租赁模式下无法使用此功能");
                            btnBind.setVisibility(View.INVISIBLE);
                        }
                    }
                    mDeviceAdapter.setEmptyView(emptyView);
                } else {
                    // The existing common-area view has its text and button reset on every
                    // refresh, so they follow the current renting state and role.
                    final TextView tvTips = mDeviceAdapter.getEmptyView().findViewById(AppResources.IdRes.tv_tips);
                    final Button btnBind = (Button) mDeviceAdapter.getEmptyView().findViewById(AppResources.IdRes.btn_common_area_go_bind);
                    // 租赁状态下的受限角色
                    if (HomeCaches.FamilyCache2.getInstance().isRenting()
                            && (HomeCaches.FamilyCache2.getInstance().getRoleTag() == RoleType.ROLE_OWNER || HomeCaches.FamilyCache2.getInstance().getRoleTag() == RoleType.ROLE_OWNER_MEMBER)) {
                        tvTips.setText("租赁模式下无法使用此功能");
                        btnBind.setVisibility(View.INVISIBLE);
                    } else {
                        tvTips.setText("您还没有添加常用设备哦");
                        btnBind.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Other domains build their empty view only once. Its text and add-device button
                // are not revisited on later refreshes.
                if (mDeviceAdapter.getEmptyView() == null) {
                    // 普通区域 没有找到任何空view，创建一个
                    mDeviceAdapter.setEmptyView(AppResources.LayoutRes.layout_common_device_empty_view, mRecyclerView);
                    TextView textView = mDeviceAdapter.getEmptyView().findViewById(AppResources.IdRes.tv_tips);
                    textView.setText(AppResources.StringRes.domain_device_empty_tips);
                    mDeviceAdapter.getEmptyView().findViewById(AppResources.IdRes.btn_add_common_device).setOnClickListener(v -> {
                        WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_02/pages/addDevice/index.js", null);
                    });
                }
            }
            // Swaps in the new list on the existing adapter. The click handler reads from this
            // same list by position.
            mDeviceAdapter.setNewData(devices);
        } else {
            mDeviceAdapter = new DeviceAdapter(AppResources.LayoutRes.item_smart_home_device, devices);
            mDeviceAdapter.setDomainId(mDomainId);
            // Handles every child click. In edit mode it only toggles selection. Outside edit
            // mode, the clicked view id decides between control, opening the device, and the
            // switch.
            mDeviceAdapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
                List<HashMap<String, Object>> data = baseQuickAdapter.getData();
                HashMap<String, Object> device = data.get(position);
                int viewId = view.getId();
                String model = MapUtils.getString("modelId", device);
                String deviceType = MapUtils.getString("category", device);
                boolean isOnline = MapUtils.getBoolean("isOnline", device);

                // Edit mode takes every child click, including the switch and control views. This
                // keeps a tap from controlling the device while selecting.
                if (mDeviceAdapter.isEditMode()) {
                    // 编辑模式
                    int checkFlag = MapUtils.getInt("checked", device);
                    // A checked device is stored as 1 and an unchecked one as -1. Anything other
                    // than 1 counts as unchecked.
                    if (1 == checkFlag) {
                        // 列表中有设备被会勾选，判断当前单击的设备是否勾选
                        // 如果勾选 --> 取消勾选，
                        selectedCount--;
                        // Reaching zero posts a LoginEvent. For example, with one device checked,
                        // unchecking it gives 0.
                        if (selectedCount <= 0) {
                            RxEventBus.getInstance().post(new LoginEvent());
                        }
                        device.put("checked", -1);
                        mDeviceAdapter.notifyItemChanged(position);
                    } else {
                        // 未勾选 --> 勾选
                        selectedCount++;
                        // Checking the last unchecked item posts a ClearCacheEvent. For example,
                        // with 3 items and 2 checked, a third check makes 3, which equals the item
                        // count.
                        if (selectedCount == mDeviceAdapter.getItemCount()) {
                            RxEventBus.getInstance().post(new ClearCacheEvent());
                        }
                        device.put("checked", 1);
                        mDeviceAdapter.notifyItemChanged(position);
                    }
                    refreshEditModePopupView();
                    // Tells listeners the new total for this domain, with start as the domain id
                    // and end as selectedCount. Select-all posts the same event.
                    RangeEvent deviceCheckChangedEvent = new RangeEvent();
                    deviceCheckChangedEvent.start = mDomainId;
                    deviceCheckChangedEvent.end = (selectedCount);
                    RxEventBus.getInstance().post(deviceCheckChangedEvent);
                    return;
                }
                // Both control views call controlDevice with true, so they only switch the device
                // on.
                if (AppResources.IdRes.tv_action == viewId) {
                    //操作
                    controlDevice(device, model, true);
                } else if (AppResources.IdRes.iv_control == viewId) {
                    // 操作
                    controlDevice(device, model, true);
                } else if (AppResources.IdRes.device_shadow_layout == viewId || AppResources.IdRes.iv_confirm == viewId) {
                    if (checkAndShowMeizhiDialog(device)) {
                        return;
                    }
                    String weexPath = MapUtils.getString("weex_path", DeviceStatusHelper.getDeviceConfig(model));
                    String type = "unsupported";
                    try {
                        // Keeps the text before the first slash. For example, "native/camera"
                        // gives "native" and "plugin_x/pages/a.js" gives "plugin_x". A path with
                        // no slash, an empty path or a null path throws here, and the throw is
                        // caught, leaving "unsupported".
                        type = weexPath.substring(0, weexPath.indexOf("/"));
                    } catch (Exception e) {
                        Logger2.e(e.getMessage());
                    }
                    // An onlineStatus of 0 in the device's status map shows the offline dialog
                    // instead of opening the device.
                    int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", device));
                    //离线的情况下点击，弹出提示
                    if (onlineStatus == 0) {
                        showOfflineDialog(device);
                    } else {
                        //无法从weex_path取出类型时,直接使用weex_path
                        if (TextUtils.equals(type, "unsupported") && !TextUtils.isEmpty(weexPath)) type = weexPath;
                        if ("unsupported".equals(type)) {
                            ToastUtils.show("不支持插件功能");
                        } else if ("native".equals(type)) {
                            goNativePath(device);
                        } else {
                            WeexDistributeManager.getInstance().startDistributeDevice(device);
                        }
                    }
                } else if (AppResources.IdRes.iv_switch == viewId) {
                    // Sends the switch's checked state as it stands after the tap that toggled it.
                    Switch switchView = (Switch) view;
                    controlDevice(device, model, switchView.isChecked());
                }
            });
            mDeviceAdapter.setOnItemDragListener(this);
        }
        // Called on every update. This keeps the grid attached to the same adapter instance.
        mRecyclerView.setAdapter(mDeviceAdapter);
    }

    /**
     * Chooses the control call in a fixed order. First the config group_type: "gateway", or
     * "appliance" with special models split out. Then four listed model ids go to
     * switchGatewayDefence, and every other model goes to the ZB485CAC call. Each call reports
     * back through the matching success or failed callback.
     */
    private void controlDevice(HashMap<String, Object> device, String model, boolean onOff) {
        String devCode = MapUtils.getString("devCode", device);
        String groupType = MapUtils.getString("group_type", DeviceStatusHelper.getDeviceConfig(model));
        if (TextUtils.equals(groupType, "gateway")) {
            // 网关单品开关控制
            mBasePresenter.controlGateway(devCode, onOff);
        } else if (TextUtils.equals(groupType, "appliance")) {
            // 家电设备开关控制
            if (DeviceStatusHelper.isSpecialModel(model)) {
                mBasePresenter.controlSpecialAppliance(devCode, onOff);
            } else {
                mBasePresenter.controlAppliance(devCode, onOff);
            }
        } else if (TextUtils.equals(model, "midea.cac.001")
                || TextUtils.equals(model, "midea.cac.201")
                || TextUtils.equals(model, "daikin.cac.002")
                || TextUtils.equals(model, "remac.cac.201")) {
            mBasePresenter.switchGatewayDefence(device, devCode, onOff);
        } else {
            mBasePresenter.controlZB485CACDevice(device, model, devCode, onOff);
        }
    }

    /**
     * Routes by category, ignoring case: "door" and "lift" open fixed third-party pages titled by
     * "name". Other categories check onlineStatus first. Then they compare weex_path with "native"
     * as a whole value, not by its prefix, and otherwise open weex_path as a plugin page titled by
     * "devName".
     */
    private void doOnItemClick(HashMap<String, Object> device) {
        String model = MapUtils.getString("modelId", device);
        String weex_path = MapUtils.getString("weex_path", DeviceStatusHelper.getDeviceConfig(model));
        String categroy = MapUtils.getString("category", device);

        //第三方门禁
        if ("door".equalsIgnoreCase(categroy)) {
            String title = MapUtils.getString("name", device);
            WeexRouter.openPluginPage(getActivity(), title, "plugin_m1140_04/pages/device/third-party/access/index.js", device);
        } else if ("lift".equalsIgnoreCase(categroy)) {
            String title = MapUtils.getString("name", device);
            WeexRouter.openPluginPage(getActivity(), title, "plugin_m1140_04/pages/device/third-party/elevator/index.js", device);
        } else {
            int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", device));
            //离线的情况下点击，弹出提示
            if (onlineStatus == 0) {
                showOfflineDialog(device);
            } else if (TextUtils.equals(weex_path, "native")) {
                goNativePath(device);
            } else {
                String title = MapUtils.getString("devName", device);
                WeexRouter.openPluginPage(getActivity(), title, weex_path, device);
            }
        }
    }

    /**
     * Gateways other than MSGWG04 get a dialog with a change-WiFi action. MSGWG03 gets its own
     * text. Every other device, and MSGWG04 with its own text, gets a plain notice.
     */
    private void showOfflineDialog(HashMap<String, Object> device) {
        String model = MapUtils.getString("modelId", device);
        String groupType = MapUtils.getString("group_type", DeviceStatusHelper.getDeviceConfig(model));

        if (TextUtils.equals(groupType, "gateway") && !TextUtils.equals(model, "MSGWG04")) {
            // gateway offline
            String content = getString(AppResources.StringRes.dialog_alert_gateway_offline);
            // 第三方网关
            if (TextUtils.equals(model, "MSGWG03")) {
                content = getString(AppResources.StringRes.dialog_alert_gateway_third_offline);
            }
            // On confirm, MSGWG02 goes through device distribution. Other gateways open the
            // change-WiFi page with their devCode in the query; for example, devCode "gw01" gives
            // "...gateway-change-wifi-type.js?gatewayId=gw01".
            RxDialogSimple dialogSimple = new RxDialogSimple(getContext()).setTitle(getString(AppResources.StringRes.dialog_offline_title)).setContentAlignLeft().setContent(content).setCancel(getString(AppResources.StringRes.dialog_alert_close)).setSure(getString(AppResources.StringRes.dialog_btn_change_wifi)).setSureListener((view, dialog) -> {
                if (TextUtils.equals(model, "MSGWG02")) {
                    WeexDistributeManager.getInstance().startDistributeDevice(device);
                } else {
                    String devCode = MapUtils.getString("devCode", device);
                    String bundle = String.format("plugin_m1140_02/pages/addDevice/wifi/gateway-change-wifi-type.js?gatewayId=%s", devCode);
                    WeexRouter.openPluginPage(getActivity(), "更改wifi", bundle, null);
                }
            });
            dialogSimple.show();
        } else {
            String content = getString(AppResources.StringRes.device_offline);
            // 设备离线提示特殊处理
            if (TextUtils.equals(model, "MSGWG04")) {
                content = getString(AppResources.StringRes.dialog_alert_smart_pad_offline);
            }
            // The confirm listener is empty, so this dialog only shows the offline text.
            RxDialogSimple simple = new RxDialogSimple(getContext()).setTitle(getString(AppResources.StringRes.dialog_offline_title)).setContentAlignLeft().setContent(content).setSure(getString(AppResources.StringRes.dialog_btn_sure)).setSureListener((view, dialog) -> {
            });
            simple.show();
        }
    }


    /**
     * Returns true, and shows a prompt, only when appId is 1001, onlineStatus is 1 and the model
     * is one of the four listed ids. The caller then stops handling the click. Continuing opens
     * the migrate-update plugin page with the device map.
     */
    private boolean checkAndShowMeizhiDialog(HashMap<String, Object> device) {
        String model = MapUtils.getString("modelId", device);
        int appId = MapUtils.getInt("appId", device);
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", device));
        if (appId == 1001 && onlineStatus == 1 && (TextUtils.equals(model, "0x16") || TextUtils.equals(model, "MSGWG01") || TextUtils.equals(model, "MSGWG02") || TextUtils.equals(model, "MSGWG03"))) {
            RxDialogSimple dialogSimple = new RxDialogSimple(getContext()).setTitle(getResources().getString(AppResources.StringRes.app_tip)).setContent(getResources().getString(AppResources.StringRes.gateway_check_notice)).setSure(getResources().getString(AppResources.StringRes.btn_continue)).setCancel(getResources().getString(AppResources.StringRes.cancel)).setSureListener((view, dialog) -> {
                WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_01/pages/smart/family-migrate/migrate-update.js", device);
            });
            dialogSimple.show();
            return true;
        }

        return false;
    }

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        Logger2.d("onItemDragStart() pos =  " + pos);
        CodeEvent enterDeviceEditModeEvent = new CodeEvent();
        enterDeviceEditModeEvent.code = mDomainId;
        RxEventBus.getInstance().post(enterDeviceEditModeEvent);
        mDeviceAdapter.setEditMode(true);
        HashMap<String, Object> device = mDeviceAdapter.getItem(pos);
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", device));
        boolean isOnline = MapUtils.getBoolean("isOnline", device);

        // A device counts as online when onlineStatus is 1 or isOnline is true. Either flag alone
        // is enough.
        if (onlineStatus == 1 || isOnline) {
            if (viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).getView(AppResources.IdRes.layout_device).setBackgroundResource(AppResources.Drawable2.bg_shadow_online_drag);
            }
        } else {
            if (viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).getView(AppResources.IdRes.layout_device).setBackgroundResource(AppResources.Drawable2.bg_shadow_offline_drag);
            }
        }
        showEditModePopupWindow();
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        Logger2.d("onItemDragMoving() from =  " + from + ", to = " + to);
    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
        Logger2.d("onItemDragEnd() pos =  " + pos);
        HashMap<String, Object> device = mDeviceAdapter.getItem(pos);
        int onlineStatus = MapUtils.getInt("onlineStatus", MapUtils.getMap("status", device));
        boolean isOnline = MapUtils.getBoolean("isOnline", device);

        if (onlineStatus == 1 || isOnline) {
            if (viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).getView(AppResources.IdRes.layout_device).setBackgroundResource(AppResources.Drawable2.bg_device_online);
            }
        } else {
            if (viewHolder instanceof BaseViewHolder) {
                ((BaseViewHolder) viewHolder).getView(AppResources.IdRes.layout_device).setBackgroundResource(AppResources.Drawable2.bg_device_offline);
            }
        }
    }

    // 接收需要退出某一个domain的编辑模式Event
    private void subscribeExitDeviceEditModeEvent() {
        // The event value is the domain id. Lists for other domains ignore it.
        subscribeEvent(IntValueEvent.class, event -> {
            if (event.value == mDomainId) {
                // Events whose tag equals this fragment's toString were posted by this
                // fragment, and they are skipped here. Only events from another sender for the
                // same domain reset the selection and hide the popup.
                if (!toString().equals(event.getTag())) {
                    //非当前层发出的事件，退出编辑模式
                    selectedCount = 0;
                    mDeviceAdapter.setEditMode(false);
                    hideEditModePopupWindow();
                }
            }
        });
    }

    // 接收需要刷新设备状态的Event
    private void subscribeRefreshDeviceStatusEvent() {
        // The event's name carries the devCode and its count carries the domain id. The device is
        // fetched only if this list shows it, and the result comes back through
        // onGetDeviceInfoSuccess.
        subscribeEvent(ItemCountEvent.class, event -> {
            String devCode = event.name;
            int domainId = event.count;
            if (mDomainId == domainId && mDeviceAdapter.hasDevice(devCode)) {
                Logger2.tag("HttpLog").d("getDeviceInfo devCode=" + devCode);
                mBasePresenter.getDeviceInfo(devCode);
            }
        });
    }

    private void subscribeDomainChangedEvent() {
        // 接收区域改变Event，刷新数据
        subscribeEvent(IndexEvent.class, event -> {
            int domainId = event.index;
            if (domainId == mDomainId) {
                mBasePresenter.getDeviceList(mDomainId);
            }
        });
    }

    // 接收更新摄像头加密状态的Event
    private void subscribeCameraEncryptUpdateEvent() {
        // Updates the cached camera info in place by serial. No item is redrawn here.
        subscribeEvent(CameraEncryptUpdateEvent.class, event -> {
            EZDeviceInfo deviceInfo = HomeCaches.DeviceCache.getInstance().getEzDeviceInfo(event.getDeviceSerial());
            if (deviceInfo != null) {
                deviceInfo.setIsEncrypt(event.isEncrypt());
            }
        });
    }

    // 订阅设备被关闭的事件
    private void subscribeDeviceOpenCloseEvent() {
        subscribeEvent(DevCodeHolderEvent.class, event -> {
            // The tag holds the sending domain id as a string. The list that made the change
            // has already refreshed its own item, so only lists for other domains redraw the
            // device here.
            if (!TextUtils.equals(event.getTag(), String.valueOf(mDomainId))) {
                String devCode = event.getDevCode();
                // An empty devCode is skipped, so no redraw is requested.
                if (!TextUtils.isEmpty(devCode)) {
                    mDeviceAdapter.notifyDeviceChanged(event.getDevCode());
                }
            }
        });
    }

    // 接收全选和反选Event
    private void subscribeDomainDeviceAllCheckEvent() {
        // status carries the domain id and enabled selects whether all are checked or none. Every
        // device map is written with 1 or -1. For example, selecting all in a list of 5 sets the
        // count to 5 and enables move and delete but not rename.
        subscribeEvent(StatusEvent.class, event -> {
            if (event.status == mDomainId) {
                if (mDeviceAdapter.getData() != null) {
                    for (HashMap<String, Object> deviceByIndex : mDeviceAdapter.getData()) {
                        deviceByIndex.put("checked", event.enabled ? 1 : -1);
                    }
                    mDeviceAdapter.notifyDataSetChanged();
                    selectedCount = event.enabled ? mDeviceAdapter.getItemCount() : 0;
                    refreshEditModePopupView();
                    RangeEvent deviceCheckChangedEvent = new RangeEvent();
                    deviceCheckChangedEvent.start = mDomainId;
                    deviceCheckChangedEvent.end = (selectedCount);
                    RxEventBus.getInstance().post(deviceCheckChangedEvent);
                }
            }
        });
    }

    // 接收设备排序请求的Event
    private void subscribeDeviceSortRequestStartEvent() {
        // A matching request sends the adapter's current order to the presenter. Domain 0 sends
        // the full device maps through updateDeviceList, and other domains send only the devCodes
        // through batchMoveDevices.
        subscribeEvent(CountEvent.class, event -> {
            int domainId = event.count;
            if (domainId == mDomainId) {
                if (mDomainId == 0) {
                    mBasePresenter.updateDeviceList(mDomainId, mDeviceAdapter.getData());
                } else {
                    mBasePresenter.batchMoveDevices(mDomainId, mDeviceAdapter.getDevCodes());
                }
            }
        });
    }

    // 接收更新摄像头状态的Event
    private void subscribeRefreshCameraStatusEvent() {
        // No domain filter is applied, so every list asks its adapter to redraw the devCode.
        subscribeEvent(DevCodeEvent.class, event -> {
            mDeviceAdapter.notifyDeviceChanged(event.getDevCode());
        });
    }

    /**
     * Maps the count to the actions allowed. With none checked, everything is disabled. With
     * exactly one, move, rename and delete are all enabled. With two or more, rename is disabled
     * because it acts on a single checked device.
     */
    private void refreshEditModePopupView() {
        if (selectedCount <= 0) {
            editModePopupView.disableMove();
            editModePopupView.disableRename();
            editModePopupView.disableDelete();
        } else if (selectedCount == 1) {
            editModePopupView.enableMove();
            editModePopupView.enableRename();
            editModePopupView.enableDelete();
        } else {
            editModePopupView.enableMove();
            editModePopupView.disableRename();
            editModePopupView.enableDelete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (1 == requestCode) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastUtils.show("开启蓝牙才能使用蓝牙开门");
            } else if (resultCode == Activity.RESULT_OK) {
                RxPermissionUtils.requestPermissionWithTips(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION, false, isGranted -> {
                });
            }
        }
    }

    /**
     * Tags the event with this domain id, so subscribeDeviceOpenCloseEvent in this same list
     * ignores it while lists for other domains redraw the device.
     */
    private void postDeviceCloseOpenEvent(String devCode) {
        // 通知其他列表设备开关状态改变
        DevCodeHolderEvent deviceCloseOpenEvent = new DevCodeHolderEvent();
        deviceCloseOpenEvent.setDevCode(devCode);
        // The tag is the domain id string that subscribeDeviceOpenCloseEvent compares against.
        deviceCloseOpenEvent.setTag(String.valueOf(mDomainId));
        RxEventBus.getInstance().post(deviceCloseOpenEvent);
    }

    /**
     * Builds the popup once, with all actions disabled until refreshEditModePopupView runs. Its
     * listeners read the adapter's checked state when clicked, not when built. Every call shows it
     * again at the bottom of the grid.
     */
    private void showEditModePopupWindow() {
        if (editModePopupView == null) {
            editModePopupView = new EditModePopupView(getContext());
            editModePopupView.disableMove();
            editModePopupView.disableRename();
            editModePopupView.disableDelete();
            editModePopupView.setMoveListener(view -> {
                // Passes the current domain and the checked devCodes to the domain picker.
                Intent intent = new Intent(getActivity(), SelectDomainActivity.class);
                intent.putExtra("currentDomainId", mDomainId);
                intent.putStringArrayListExtra("dev_code_list", mDeviceAdapter.getCheckedDevCodes());
                startActivity(intent);
            });
            editModePopupView.setRenameListener(view -> {
                // Rename acts on a single checked device and does nothing if the adapter returns
                // null.
                HashMap<String, Object> device = mDeviceAdapter.getCheckedDevice();
                if (device != null) {
                    String devCode = MapUtils.getString("devCode", device);
                    String devName = MapUtils.getString("devName", device);
                    DeviceEditNameActivity.start(getActivity(), devCode, devName);
                }
            });
            editModePopupView.setDeleteListener(view -> {
                // Deletion runs only after confirmation. Success arrives in
                // onBatchDeleteDeviceSuccess, which makes the other lists for this domain leave
                // edit mode.
                RxDialogSimple simple = new RxDialogSimple(getActivity()).setTitle("提示").setContent("确定删除选中的设备吗？").setCancel("取消").setSure("确定").setSureListener((view1, dialog) -> mBasePresenter.batchDeleteDevice(mDeviceAdapter.getCheckedDevCodes()));
                simple.show();
            });
        }
        editModePopupView.showAtLocation(mRecyclerView, Gravity.BOTTOM, 0, 0);
    }

    private void hideEditModePopupWindow() {
        if (editModePopupView != null) {
            // The actions are disabled before dismissing, so the next show starts with nothing
            // enabled until the selection is counted again.
            editModePopupView.disableMove();
            editModePopupView.disableRename();
            editModePopupView.disableDelete();
            editModePopupView.dismiss();
        }
    }

    /**
     * Public entry for pushing one changed device map into the list. It is ignored until the
     * adapter exists.
     */
    public void updateDeviceData(HashMap<String, Object> device) {
        if (mDeviceAdapter != null) {
            mDeviceAdapter.updateDevice(device);
        }
    }
}
