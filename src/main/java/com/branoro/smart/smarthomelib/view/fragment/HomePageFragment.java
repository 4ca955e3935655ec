/*
 * Drives the smart-home home screen: a collapsing header with family name, weather and gateway
 * summary, a pull-to-refresh area and a tabbed pager of device pages. User actions and bus events
 * call into the presenter, whose callbacks update the header views and post further bus events so
 * the child pages can follow. The current family lives in the shared family cache; initFamilyList
 * and the family-list subscribers pick a default family there before initOrRefreshData asks the
 * presenter for devices. An edit mode, left by the complete button, on resume or on a page change,
 * locks refresh, tabs and paging until it ends.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.Manifest;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.model.bean.RentStatus;
import com.branoro.smart.smarthomelib.presenter.HomePageContract;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.activity.GatewayListActivity;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.activity.ScanQRCodeActivity;
import com.branoro.smart.smarthomelib.view.adapter.HomePagerAdapter;
import com.branoro.smart.smarthomelib.view.widget.FamilySelectDialog;
import com.branoro.smart.smarthomelib.view.widget.HomeOperateDialog;
import com.branoro.smart.smarthomelib.view.widget.ScrollableViewPager;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeRefreshHeader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.core.common.utils.AppManager;
import app.shared.base.common.util.DensityUtils;
import app.util.FamilyListParser;
import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.data.bus.event.DeviceBindRoomEvent;
import app.core.module.camera.data.bus.event.DeviceDetailUpdateEvent;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.smart.lib.home.R;
import app.home.data.HomeCaches;
import app.event2.CloseEvent;
import app.event2.DataMapEvent;
import app.event2.DevCodeEvent;
import app.event2.DevCodeHolderEvent;
import app.event2.EditModeEvent;
import app.event2.FlagEvent;
import app.event2.RefreshListEvent;
import app.event2.ReloadEvent;
import app.event2.ScanEvent;
import app.event2.StringFlagEvent;
import app.event2.StringValueEvent;
import app.event2.SyncEvent;
import app.event2.TagEvent;
import app.device.status.MapUtils;
import app.device.status.SetupQrCodeManager;
import app.home.presenter.HomePagePresenter;
import smarthome.view.listener.HomeFamilySelectListener;
import app.device.weex.WeexRouter;
import app.event.RxEventBus;
import app.smart.core.util.log.Logger2;

import java.util.HashMap;
import java.util.List;

/**
 * Views are bound in initView and used by every callback, so presenter callbacks or bus events
 * delivered before initView would touch null fields; the guarded tvHouseName and refreshLayout
 * checks are the only places that allow for that.
 */
public class HomePageFragment extends ImmersionFragment<HomePagePresenter> implements View.OnClickListener, HomePageContract.View, ViewPager.OnPageChangeListener, HomePagerAdapter.OnFragmentChangedListener {
    public TextView tvHouseName;
    public TextView tvDeviceCount;
    public TextView tvCameraCount;
    public TextView tvSecurityCount;
    public TextView tvComplete;

    public ImageView ivWeather;
    public ImageView ivToolbarBg;
    public AppBarLayout appBarLayout;
    public TextView tvWeatherDefault;
    public TextView tvTemperature;
    public TextView tvArea;
    public TextView tvAirQuantity;
    public View layoutEnvironment;

    public ImageView ivHouseExpand;
    public ImageView ivNotification;
    public ImageView ivAdd;

    public View layoutGateway;
    public TextView tvGateway;
    public ImageView ivAddGateway;
    public View layoutGatewayStatus;
    public TextView tvGatewayStatus;
    public ImageView ivGuardIcon;

    public View llEngOperation;
    public TextView tvEngMode;
    public SmartRefreshLayout refreshLayout;
    public ScrollableViewPager viewPager;
    public SmartTabLayout smartTabLayout;
    /**
     * Only changed through setEditModel, which ignores requests that match the current value.
     */
    public boolean isEditModel; // 是否处于编辑模式
    public HomePagerAdapter homePagerAdapter;
    /**
     * Created lazily by initFamilyList when the first family list arrives; until then clicks on
     * the house name do nothing.
     */
    public FamilySelectDialog familySelectDialog;

    /**
     * Built on the first tap of the add button and reused afterwards, so its item listener is
     * attached only once.
     */
    public HomeOperateDialog homeOperateDialog;
    public View titleBarView;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initView(View rootView) {
        tvHouseName = rootView.findViewById(R.id.tv_house_name);
        ivHouseExpand = rootView.findViewById(R.id.iv_house_expand);
        ivNotification = rootView.findViewById(R.id.iv_notification);

        llEngOperation = rootView.findViewById(R.id.eng_operation_ll);
        tvEngMode = rootView.findViewById(R.id.tv_eng_mode);

        ivAdd = rootView.findViewById(R.id.iv_add);
        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        smartTabLayout = rootView.findViewById(R.id.tab_device);
        viewPager = rootView.findViewById(R.id.vp_device);
        tvDeviceCount = rootView.findViewById(R.id.tv_device_count);

        layoutGateway = rootView.findViewById(R.id.layout_gateway);
        tvGateway = rootView.findViewById(R.id.tv_gateway);
        ivAddGateway = rootView.findViewById(R.id.iv_add_gateway);
        tvGatewayStatus = rootView.findViewById(R.id.tv_gateway_status);
        layoutGatewayStatus = rootView.findViewById(R.id.layout_gateway_status);
        ivGuardIcon = rootView.findViewById(R.id.iv_guard_icon);
        tvSecurityCount = rootView.findViewById(R.id.tv_count_security);
        tvCameraCount = rootView.findViewById(R.id.tv_camera_count);
        tvComplete = rootView.findViewById(R.id.tv_complete);

        // Load-more is turned off because the page only supports pull-down refresh; a pull posts
        // FlagEvent(1) to other subscribers and then reloads through initOrRefreshData, which also
        // ends the refresh if loading is not allowed.
        refreshLayout.setRefreshHeader(new SmartHomeRefreshHeader(getContext()));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            RxEventBus.getInstance().post(new FlagEvent(1));
            initOrRefreshData();
        });
        // Child fragments go through getChildFragmentManager so the pages belong to this fragment,
        // and an offscreen limit of 3 keeps neighbouring pages alive instead of recreating them on
        // each swipe.
        homePagerAdapter = new HomePagerAdapter(getContext(), getChildFragmentManager());
        viewPager.setAdapter(homePagerAdapter);
        viewPager.setOffscreenPageLimit(3);
        smartTabLayout.setViewPager(viewPager);
        // The tab layout forwards pager changes to this class, so onPageSelected runs on every
        // page switch and drops edit mode.
        smartTabLayout.setOnPageChangeListener(this);
        homePagerAdapter.setOnFragmentChangedListener(this);

        ivAdd.setOnClickListener(this);
        ivNotification.setOnClickListener(this);
        tvHouseName.setOnClickListener(this);
        ivHouseExpand.setOnClickListener(this);
        layoutGateway.setOnClickListener(this);
        tvComplete.setOnClickListener(this);

        titleBarView = rootView.findViewById(R.id.layout_header);

        layoutEnvironment = rootView.findViewById(R.id.layout_environment);
        ivWeather = rootView.findViewById(R.id.iv_weather);
        tvWeatherDefault = rootView.findViewById(R.id.tv_weather_default);
        tvTemperature = rootView.findViewById(R.id.tv_temperature_value);
        tvArea = rootView.findViewById(R.id.tv_weather_area);
        tvAirQuantity = rootView.findViewById(R.id.tv_air_quantity);
        layoutEnvironment.setOnClickListener(this);

        appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        ivToolbarBg = rootView.findViewById(R.id.iv_toolbar_bg);
        // AppBarLayout reports offsets of zero or below while collapsing, so alpha falls linearly
        // from 1: offset 0 gives alpha 1, an offset of minus the pixel size of 140dp gives 0.5,
        // and minus 280dp gives 0.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, offset) -> {
            float alpha = (float) offset / DensityUtils.dp2px(getContext(), 280.0F) + 1;
            ivToolbarBg.setAlpha(alpha);
        });

        setImmersionBar(titleBarView, true);


        // The engineer-mode check runs only once here, so the engineering button is shown and
        // clickable only if the mode was on when the view was built.
        if (SetupQrCodeManager.getInstance().isEngineerMode()) {
            llEngOperation.setVisibility(View.VISIBLE);
            tvEngMode.setOnClickListener(this);
        } else {
            llEngOperation.setVisibility(View.GONE);
            tvEngMode.setOnClickListener(null);
        }
    }

    @Override
    public void subscribeEvents() {
        subscribeFamilyFetchedEvent();
        subscribeDeviceOpenCloseEvent();
        subscribeSceneUpdateEvent();
        subscribeDeviceFetchEvent();
        subscribeDeviceBindRoomEvent();
        subscribeDeviceListUpdateEvent();
        subscribeDeviceUpdateEvent();
        subscribeRefreshFamilyEvent();
        subscribeSceneExecuteEvent();
        subscribeFamilyListEvent();
        subscribeCommonDeviceChangeEvent();
    }

    private void subscribeSceneExecuteEvent() {
        // Waits 1500 ms on the pager's handler before reloading, giving the device states time to
        // change after the event before they are fetched again.
        subscribeEvent(ScanEvent.class, event -> viewPager.postDelayed(() -> {
            initOrRefreshData();
        }, 1500));
    }

    private void subscribeRefreshFamilyEvent() {
        // Only flag 2 is handled here; flag 1, which this fragment posts on pull-to-refresh, is
        // ignored. The family list is re-read from the cached JSON, and a null parse result leaves
        // the dialog untouched.
        subscribeEvent(FlagEvent.class, event -> {
            if (event.getFlag() == 2) {
                //从本地缓存中刷新家庭选择列表
                List<HashMap<String, Object>> familyList = FamilyListParser.parse(HomeCaches.FamilyCache2.getInstance().getFamilyJsonString());
                if (familyList != null) {
                    initFamilyList(familyList);
                }
            }
        });
    }

    private void subscribeDeviceFetchEvent() {
        subscribeEvent(TagEvent.class, event -> {
            // onGetDeviceListSuccess posts a TagEvent carrying this instance's toString();
            // skipping our own tag stops the fragment from redoing the count update and scene
            // request it just did, while other instances refresh from the shared device cache.
            if (!TextUtils.equals(event.getTag(), this.toString())) {
                updateDeviceInfo(HomeCaches.DeviceCache.getInstance().getDeviceList());
                mBasePresenter.getSceneList();
            }
        });
    }

    private void subscribeDeviceBindRoomEvent() {
        // Refreshes the weather, finishes MainActivity, then opens the bind-room plugin page with
        // the event's devCode placed into the page query string.
        subscribeEvent(DeviceBindRoomEvent.class, event -> {
            mBasePresenter.getHomeWeather();
            Logger2.info("ready to go bind room page");

            // 关闭主页面
            AppManager.getInstance().finishActivity(MainActivity.class);
            //跳转到插件绑定房间
            WeexRouter.openPluginPage(getActivity(), "插件更新", String.format("plugin_m1140_04/pages/device/public/bind-room.js?devCode=%s", event.getDevCode()), null);
        });
    }

    private void subscribeDeviceListUpdateEvent() {
        subscribeEvent(DeviceListUpdateEvent.class, event -> {
            // The event decides whether MainActivity is finished; the weather reload happens in
            // both cases.
            if (event.returnToMain) {
                // 关闭主页面
                AppManager.getInstance().finishActivity(MainActivity.class);
            }
            mBasePresenter.getHomeWeather();
        });
    }

    private void subscribeFamilyFetchedEvent() {
        // The event value is parsed with no null check, so a failed parse passes null on to
        // initFamilyList; data is then reloaded for whichever family the cache now holds.
        subscribeEvent(StringValueEvent.class, event -> {
            List<HashMap<String, Object>> familyList = FamilyListParser.parse(event.value);
            initFamilyList(familyList);
            initOrRefreshData();
        });
    }

    private void subscribeFamilyListEvent() {
        subscribeEvent(StringFlagEvent.class, event -> {
            try {
                // The whole handler sits in a try block, so a parse or map error is only logged
                // and neither the family dialog nor the data is updated.
                List<HashMap<String, Object>> familyList = FamilyListParser.parse(event.value);
                if (familyList != null && familyList.size() > 0) {
                    // When no family is chosen yet, the first entry whose status string equals "4"
                    // becomes current; if none matches, the id stays 0 and initFamilyList later
                    // falls back to the first entry.
                    if (HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() == 0) {
                        for (HashMap<String, Object> familyMap : familyList) {
                            String houseOwnerStatus = MapUtils.getString("status", familyMap);
                            if (TextUtils.equals(houseOwnerStatus, "4")) {
                                int familyId = MapUtils.getInt("houseId", familyMap);
                                HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(familyId);
                                break;
                            }
                        }
                    }

                    String curFamilyName = HomeCaches.FamilyCache2.getInstance().getHouseName();
                    // An empty cached house name means the chosen id did not resolve to a house,
                    // so the first family in the list is used instead. For example, with a stale
                    // id that is no longer in the list, the name reads empty and the first entry's
                    // houseId replaces it.
                    if (TextUtils.isEmpty(curFamilyName)) {
                        int id = MapUtils.getInt("houseId", familyList.get(0));
                        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(id);
                        curFamilyName = HomeCaches.FamilyCache2.getInstance().getHouseName();
                    }
                    if (tvHouseName != null) {
                        tvHouseName.setText(curFamilyName);
                    }
                }

                // Runs even for an empty or null list, so the dialog is refreshed and data is
                // reloaded in every case where parsing succeeded.
                initFamilyList(familyList);
                initOrRefreshData();
            } catch (Exception e) {
                Logger2.error("parse house list data failed: " + e.getMessage());
            }
        });
    }

    private void subscribeCommonDeviceChangeEvent() {
        subscribeEvent(CloseEvent.class, event -> mBasePresenter.getHomeWeather());
    }

    /**
     * Gatekeeper for every reload: when the business check allows it, devices are fetched and the
     * MixPad family is switched. Otherwise only a running pull-to-refresh is ended and a toast
     * says the current family is rented; when no refresh is running the call does nothing.
     */
    public final void initOrRefreshData() {
        boolean allowed = SmartHomeBizCheckUtils.isOperationAllowed();
        if (allowed) {
            mBasePresenter.getDeviceList(true);
            mBasePresenter.switchMixPadFamily();
        } else {
            if (refreshLayout != null && refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh(true);
                ToastUtils.show("当前家庭已出租");
            }
        }
    }

    private void subscribeDeviceOpenCloseEvent() {
        // Redraws the header counts from the cached device list instead of refetching, then
        // reloads scenes.
        subscribeEvent(DevCodeHolderEvent.class, event -> {
            updateDeviceInfo(HomeCaches.DeviceCache.getInstance().getDeviceList());
            mBasePresenter.getSceneList();
        });
    }

    private void subscribeSceneUpdateEvent() {
        subscribeEvent(ReloadEvent.class, event -> mBasePresenter.switchMixPadFamily());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isEditModel) {
            setEditModel(false);
        }
    }

    private void subscribeDeviceUpdateEvent() {
        subscribeEvent(DeviceDetailUpdateEvent.class, event -> mBasePresenter.getDeviceInfo(event.getDevCode()));
    }


    @Override
    public void onClick(View v) {
        // The complete button is checked first because it must work in edit mode; every other
        // click is ignored while edit mode is on.
        if (v == tvComplete) {
            setEditModel(false);
        } else if (!isEditModel) {
            if (v == ivAdd) {
                if (homeOperateDialog == null) {
                    homeOperateDialog = new HomeOperateDialog(getContext());
                    homeOperateDialog.setCanceledOnTouchOutside(true);
                    // Positions are the dialog's item order: 0 adds a device, 1 scans a QR code, 2
                    // adds a one-key scene, and 3 adds a common device. Positions 1 and 3 are
                    // refused in engineer mode with a toast, and other positions do nothing.
                    homeOperateDialog.setOnOperateItemClickedListener((item, position) -> {
                        switch (position) {
                            case 0: {
                                //添加设备
                                WeexRouter.openPluginPage(getActivity(), getString(R.string.add_device), "plugin_m1140_02/pages/addDevice/index.js", null);
                                break;
                            }
                            case 1: {
                                if (SetupQrCodeManager.getInstance().isEngineerMode()) {
                                    ToastUtils.show(R.string.operation_not_supported_in_engin_mode);
                                    return;
                                }
                                // The scanner opens only after the camera permission is granted; a
                                // denial silently does nothing.
                                RxPermissionUtils.requestPermission(getActivity(), Manifest.permission.CAMERA, isGranted -> {
                                    if (isGranted) {
                                        // 二维码扫描页
                                        ScanQRCodeActivity.start(getActivity());
                                    }
                                });
                                break;
                            }
                            case 2: {
                                //添加一键场景
                                WeexRouter.openPluginPage(getActivity(), getString(R.string.add_one_key_scene), "plugin_m1140_05/pages/scene/index.js?type=2", null);
                                break;
                            }
                            case 3: {
                                if (SetupQrCodeManager.getInstance().isEngineerMode()) {
                                    ToastUtils.show(R.string.operation_not_supported_in_engin_mode);
                                    return;
                                }
                                WeexRouter.openPluginPage(getActivity(), getString(R.string.add_common_device), "plugin_m1140_04/pages/device/preference/device.js", null);
                                break;
                            }
                        }
                    });
                }
                homeOperateDialog.show(ivAdd);
            } else if (v == ivNotification) {
                boolean engineerMode = SetupQrCodeManager.getInstance().isEngineerMode();
                if (engineerMode) {
                    ToastUtils.show(R.string.operation_not_supported_in_engin_mode);
                    return;
                }
                WeexRouter.openPluginPage(getActivity(), getString(R.string.notification_center), "plugin_m1140_01/pages/smart/message/list.js", null);
            } else if (v == tvHouseName || v == ivHouseExpand) {
                boolean engineerMode = SetupQrCodeManager.getInstance().isEngineerMode();
                if (engineerMode) {
                    ToastUtils.show(R.string.operation_not_supported_in_engin_mode);
                    return;
                }
                // Nothing happens until initFamilyList has created the dialog, and a second tap
                // while it is open does not show it again.
                if (familySelectDialog != null && !familySelectDialog.isShowing()) {
                    familySelectDialog.show(tvHouseName);
                }
            } else if (v == layoutGateway) {
                //网关
                if (ivAddGateway.getVisibility() == View.VISIBLE) {
                    //跳转添加网关
                    WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_02/pages/addDevice/wifi/gateway-list.js", null);
                } else {
                    GatewayListActivity.start(getActivity());
                }
            } else if (v == layoutEnvironment) {
                boolean engineerMode = SetupQrCodeManager.getInstance().isEngineerMode();
                if (engineerMode) {
                    ToastUtils.show(R.string.operation_not_supported_in_engin_mode);
                    return;
                }
                // The environment page also goes through the role check.
                SmartHomeBizCheckUtils.checkRoleAndRun(SmartHomeBizCheckUtils.TYPE_WEATHER_INFO, () ->
                        WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_01/pages/smart/family/environment.js", null));
            } else if (v == tvEngMode) {
                // The engineering page needs the scanned QR content, which is passed raw in its
                // query string; without it the tap is ignored.
                String qrCodeInfo = SetupQrCodeManager.getInstance().getQrCodeInfo();
                if (!TextUtils.isEmpty(qrCodeInfo)) {
                    WeexRouter.openPluginPage(getActivity(), "工程模式", String.format("plugin_m1140_06/pages/engineering/install/index.js?qrCodeContent=%s", qrCodeInfo), null);
                }
            }
        }
    }

    /**
     * Rebinds the family dialog to the new list, then makes sure a usable current family is
     * cached: the first entry when none is set, and the first family not marked as renting when
     * the business check refuses the current one. If the cached name is still empty, the first
     * entry is used. Finally it shows the name and starts the weather load, or the placeholders
     * when the family has no area code.
     */
    private void initFamilyList(List<HashMap<String, Object>> familyList) {
        if (familySelectDialog == null) {
            familySelectDialog = new FamilySelectDialog(getContext(), true);
            familySelectDialog.setCanceledOnTouchOutside(true);
        }
        // The selected row is set from the cached id before any defaults below run, so a later
        // default choice only updates the row through the explicit setCurrentPositionByFamilyId
        // call in the rental branch.
        familySelectDialog.setData(familyList);
        familySelectDialog.setCurrentPositionByFamilyId(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId());
        familySelectDialog.setOnItemCheckListener(new HomeFamilySelectListener(this));

        if (familyList != null && familyList.size() > 0) {
            if (HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId() == 0) {
                int id = MapUtils.getInt("houseId", familyList.get(0));
                HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(id);
            }
            boolean allowed = SmartHomeBizCheckUtils.isOperationAllowed();
            if (!allowed) {
                //当前家庭已出租时，切换到第一个未出租的家庭
                for (HashMap<String, Object> family : familyList) {
                    int houseId = MapUtils.getInt("houseId", family);
                    String rentStatus = MapUtils.getString("rentStatus", family);
                    // The comparison ignores case. A family whose rentStatus is missing gives a
                    // null string here, which does not equal the renting status, so it is chosen
                    // as the replacement.
                    if (!RentStatus.STATUS_RENTING.getStatus().equalsIgnoreCase(rentStatus)) {
                        HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(houseId);
                        familySelectDialog.setCurrentPositionByFamilyId(houseId);

                        // The RefreshListEvent carries this instance's tag so listeners can tell
                        // it came from this fragment switching family.
                        RefreshListEvent refreshListEvent = new RefreshListEvent();
                        refreshListEvent.setTag(this.toString());
                        RxEventBus.getInstance().post(refreshListEvent);

                        initOrRefreshData();
                        break;
                    }
                }
            }

            String curFamilyName = HomeCaches.FamilyCache2.getInstance().getHouseName();
            if (TextUtils.isEmpty(curFamilyName)) {
                int familyId = MapUtils.getInt("houseId", familyList.get(0));
                HomeCaches.FamilyCache2.getInstance().setCurrentFamilyId(familyId);
                curFamilyName = HomeCaches.FamilyCache2.getInstance().getHouseName();
                initOrRefreshData();
            }
            if (tvHouseName != null) {
                tvHouseName.setText(curFamilyName);
            }
        }

        //获取天气数据
        String areaCode = HomeCaches.FamilyCache2.getInstance().getAreaCode();
        if (TextUtils.isEmpty(areaCode)) {
            setDefaultWeatherInfo();
        } else {
            mBasePresenter.getOpenedDeviceList(areaCode);
        }
    }

    @Override
    public void onGetDeviceListSuccess(boolean isFamilyFetched, List<HashMap<String, Object>> deviceList) {
        // refreshLayout is used without a null check here, unlike in initOrRefreshData, so this
        // callback relies on initView having run.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
        updateDeviceInfo(deviceList);
        // Broadcasts that a fresh device list is in the cache; this fragment filters out its own
        // tag in subscribeDeviceFetchEvent.
        RxEventBus.getInstance().post(new TagEvent(this.toString()));

        mBasePresenter.getSceneList();

        // Every online device with appId 1001 and one of the four listed modelIds gets its own
        // dialog, so a home with two such devices shows two dialogs. Continuing opens the
        // migrate-update plugin page with that device's whole map as its argument.
        for (HashMap<String, Object> devMap : deviceList) {
            int appId = MapUtils.getInt("appId", devMap);
            String modleId = MapUtils.getString("modelId", devMap);
            HashMap<String, Object> statusMap = MapUtils.getMap("status", devMap);
            int onlineStatus = MapUtils.getInt("onlineStatus", statusMap);
            if (appId == 1001 && onlineStatus == 1
                    && (TextUtils.equals(modleId, "0x16") || TextUtils.equals(modleId, "MSGWG01") || TextUtils.equals(modleId, "MSGWG02") || TextUtils.equals(modleId, "MSGWG03"))) {
                RxDialogSimple rxDialogSimple = new RxDialogSimple(getContext());
                rxDialogSimple.setTitle(getResources().getString(R.string.app_tip))
                        .setContent(getResources().getString(R.string.gateway_check_notice))
                        .setSure(getResources().getString(R.string.btn_continue))
                        .setCancel(getResources().getString(R.string.cancel))
                        .setSureListener((v, dialog) -> {
                            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_01/pages/smart/family-migrate/migrate-update.js", devMap);
                        });
                rxDialogSimple.show();
            }
        }
    }

    /**
     * Device count comes from the list size, zero for null. Each device is counted in at most one
     * category, tested in this order: gateway, camera, MixPad, security. A gateway counts as
     * guarding only when its status map has guard 1 and onlineStatus 1.
     */
    private void updateDeviceInfo(List<HashMap<String, Object>> deviceList) {
        int deviceCount = deviceList == null ? 0 : deviceList.size();
        tvDeviceCount.setText(getString(R.string.device_count, deviceCount));

        int gatewayCount = 0, cameraCount = 0, securityCount = 0, guardingGatewayCount = 0, mixPadCount = 0;
        if (deviceList != null && deviceList.size() > 0) {
            for (HashMap<String, Object> deviceMap : deviceList) {
                String modelId = MapUtils.getString("modelId", deviceMap);
                if (HomeCaches.DeviceCache.getInstance().isGateway(modelId)) {
                    gatewayCount++;
                    //统计布防且在线的网关
                    HashMap<String, Object> statusMap = MapUtils.getMap("status", deviceMap);
                    int guard = MapUtils.getInt("guard", statusMap);
                    int onlineStatus = MapUtils.getInt("onlineStatus", statusMap);
                    if (guard == 1 && onlineStatus == 1) {
                        guardingGatewayCount++;
                    }
                } else if (HomeCaches.DeviceCache.getInstance().isCamera(modelId)) {
                    cameraCount++;
                } else if (HomeCaches.DeviceCache.getInstance().isMixpad(modelId)) {
                    mixPadCount++;
                } else if (HomeCaches.DeviceCache.getInstance().isSecurity(modelId)) {
                    securityCount++;
                }
            }
        }

        //网关
        if (gatewayCount <= 0) {
            tvGateway.setText(R.string.home_page_add_smart_gateway);
            layoutGatewayStatus.setVisibility(View.GONE);
            ivAddGateway.setVisibility(View.VISIBLE);
        } else {
            tvGateway.setText(getString(R.string.gateway_count, gatewayCount));
            layoutGatewayStatus.setVisibility(View.VISIBLE);
            ivAddGateway.setVisibility(View.GONE);
            if (guardingGatewayCount > 0) {
                tvGatewayStatus.setText(String.valueOf(guardingGatewayCount));
                tvGatewayStatus.setVisibility(View.VISIBLE);
                ivGuardIcon.setImageResource(R.drawable.ic_guard);
            } else {
                tvGatewayStatus.setVisibility(View.GONE);
                ivGuardIcon.setImageResource(R.drawable.ic_unguard);
            }
        }

        // Any MixPad in the list triggers a presenter refresh of home data, so each device update
        // that includes one runs that request again.
        if (mixPadCount > 0) {
            mBasePresenter.refreshHomeData();
        }
    }

    @Override
    public void onGetDeviceListFailed(Throwable e) {
        // The error is only logged; the refresh spinner is ended so a failed pull does not spin
        // forever.
        Logger2.error("获取设备列表失败：%s", e.getMessage());
        if (refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(true);
        }
    }

    @Override
    public void onSwitchMixPadFamilySuccess() {
    }

    @Override
    public void onSwitchMixPadFamilyFailed(Throwable e) {

    }

    @Override
    public void onGetSceneListSuccess(List<HashMap<String, Object>> sceneList) {
        // SyncEvent is posted on both success and failure, so listeners waiting on scene loading
        // are always released; the scene list itself is not used here.
        RxEventBus.getInstance().post(new SyncEvent());
    }

    @Override
    public void onGetSceneListFailed(Throwable e) {
        Logger2.error("获取设备场景失败：%s", e.getMessage());
        RxEventBus.getInstance().post(new SyncEvent());
    }

    @Override
    public void onGetHomeWeatherSuccess(HashMap<String, Object> weatherData) {
        String temper = MapUtils.getString("temperature", weatherData);
        // Switches from the placeholder text to the icon, which Glide loads from the weather_pic
        // URL.
        tvWeatherDefault.setVisibility(View.GONE);
        ivWeather.setVisibility(View.VISIBLE);//显示天气icon
        String iconUrl = MapUtils.getString("weather_pic", weatherData);
        Glide.with(this).load(iconUrl).into(ivWeather);
        tvTemperature.setText(temper);
        HashMap<String, Object> aqiDetail = MapUtils.getMap("aqiDetail", weatherData);
        // Area and air quality are updated only when aqiDetail is present; otherwise they keep
        // their previous text. With pm2_5 "35" and quality "good" the line reads "PM2.5  35 good",
        // with two spaces after the label.
        if (aqiDetail != null) {
            String area = MapUtils.getString("area", aqiDetail);
            String pm2_5 = MapUtils.getString("pm2_5", aqiDetail);
            String quality = MapUtils.getString("quality", aqiDetail);
            tvArea.setText(area);
            String airQuantity = String.format("PM2.5  %s %s", pm2_5, quality);
            tvAirQuantity.setText(airQuantity);
        }
    }

    @Override
    public void onGetHomeWeatherFailed(Throwable e) {
        Logger2.error("获取天气信息失败：" + e.getMessage());
    }

    @Override
    public void onGetOpenedDeviceListSuccess(HashMap<String, Object> data) {
        // A null response counts as size 0 and hides the opened-device page. A positive size shows
        // it and puts the count into the tab at index 2, which is cast to TextView; for size 3 the
        // tab shows the opened_device_count text with 3.
        int size = data == null ? 0 : MapUtils.getInt("size", data);
        if (size <= 0) {
            homePagerAdapter.updateOpenedDeviceVisibility(false);
        } else {
            homePagerAdapter.updateOpenedDeviceVisibility(true);
            TextView textView = (TextView) smartTabLayout.getTabAt(2);
            textView.setText(getString(R.string.opened_device_count, size));
        }
    }

    @Override
    public void onGetOpenedDeviceListFailed(Throwable e) {
        Logger2.error("获取已打开设备失败：" + e.getMessage());
    }

    @Override
    public void onRefreshCameraOnlineStatusSuccess(HashMap<String, Object> map) {
        // Passes on only the devCode from the map so pages tracking that device can refresh its
        // online state.
        RxEventBus.getInstance().post(new DevCodeEvent(MapUtils.getString("devCode", map)));
    }

    @Override
    public void onGetDeviceInfoSuccess(HashMap<String, Object> data) {
        // Wraps the fetched device detail for bus listeners; this fragment does not keep it.
        DataMapEvent info = new DataMapEvent();
        info.data = data;
        RxEventBus.getInstance().post(info);
    }

    public void setEditModel(boolean isEdit) {
        // Returning early keeps repeated calls from doing anything, so EditModeEvent(false) is
        // posted only on a real exit from edit mode; entering edit mode posts nothing here.
        if (isEditModel == isEdit) {
            return;
        }
        isEditModel = isEdit;
        if (isEditModel) {
            refreshLayout.setEnableRefresh(false);
            refreshLayout.setEnableOverScrollDrag(false);
            tvComplete.setVisibility(View.VISIBLE);
            setTabLayoutEndable(false);
            viewPager.setIsDisableScroll(true);
        } else {
            // Leaving edit mode restores pull-to-refresh, over-scroll, tabs and paging, and tells
            // other subscribers through EditModeEvent(false).
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableOverScrollDrag(true);
            tvComplete.setVisibility(View.GONE);
            RxEventBus.getInstance().post(new EditModeEvent(false));
            setTabLayoutEndable(true);
            viewPager.setIsDisableScroll(false);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any page change ends edit mode, since edit mode belongs to the page where it was
        // started.
        setEditModel(false);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setTabLayoutEndable(boolean enable) {
        // The loop bound is the pager's child view count, and each index is used to fetch a tab
        // from the tab layout.
        int count = viewPager.getChildCount();
        for (int i = 0; i < count; i++) {
            View tabView = smartTabLayout.getTabAt(i);
            tabView.setEnabled(enable);
        }
    }

    @Override
    public void onFragmentChanged() {
        // Re-attaches the tab layout to the pager so its tabs are rebuilt from the adapter's
        // current pages after the adapter reports a change.
        smartTabLayout.setViewPager(viewPager);
    }

    /**
     * 未设置地区时，显示默认天气信息
     */
    private void setDefaultWeatherInfo() {
        tvWeatherDefault.setVisibility(View.VISIBLE);
        ivWeather.setVisibility(View.GONE);
        // The same placeholder character fills the temperature and both PM2.5 values, matching the
        // format used by onGetHomeWeatherSuccess.
        tvTemperature.setText("一");
        tvArea.setText("城市");
        tvAirQuantity.setText(String.format("PM2.5  %s %s", "一", "一"));
    }

}
