/*
 * Shows the current family's rooms (domains) as swipeable pages of device lists, with a room tab
 * strip, a header holding the selected room's name, device count and background image, and an edit
 * mode with batch selection. Loading starts in loadDataAsync, on pull-to-refresh or on several bus
 * events, all of which ask the presenter for the domain list. Results come back through the
 * DomainContract.View callbacks, which fill the pager and refresh the header. Room and device data
 * are read from the HomeCaches singletons, not kept here. Signals to other components go over
 * RxEventBus, and posts tagged with toString() let this fragment skip its own echoes.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.animation.ArgbEvaluator;
import android.graphics.Color;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.presenter.DomainContract;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.activity.MainActivity;
import com.branoro.smart.smarthomelib.view.adapter.DevicePagerAdapter;
import com.branoro.smart.smarthomelib.view.widget.RoomSelectDialog;
import com.branoro.smart.smarthomelib.view.widget.ScrollableViewPager;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeRefreshHeader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.core.common.utils.AppManager;
import app.shared.base.common.util.DensityUtils;
import app.common.util.ImageUtils;
import app.core.module.camera.data.bus.event.DeviceBindRoomEvent;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.event.RxEventBus;
import app.home.core.smarthome.R;
import app.home.data.HomeCaches;
import app.event2.ClearCacheEvent;
import app.event2.CodeEvent;
import app.event2.CountEvent;
import app.event2.CreateEvent;
import app.event2.DataMapEvent;
import app.event2.DeleteEvent;
import app.event2.DevCodeEvent;
import app.event2.DomainUpdateEvent;
import app.event2.HideEvent;
import app.event2.IndexEvent;
import app.event2.IntValueEvent;
import app.event2.LoginEvent;
import app.event2.RangeEvent;
import app.event2.RefreshListEvent;
import app.event2.ShowEvent;
import app.event2.StatusEvent;
import app.event2.TabEvent;
import app.event2.TagEvent;
import app.event2.TextEvent;
import app.home.presenter.DomainPresenter;
import app.device.weex.WeexRouter;
import app.device.status.MapUtils;
import smarthome.view.listener.DomainAppBarOffsetListener;
import smarthome.view.listener.DomainRoomSelectListener;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

/**
 * 以domain为用户进行分类管理、直接控制设备
 */
public class DomainFragment extends ImmersionFragment<DomainPresenter> implements DomainContract.View, View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Posts a StatusEvent to the current page when the user toggles it; code that sets it
     * programmatically detaches the listener first so no event is posted.
     */
    public CheckBox editModeAllCheckBox;
    public TextView editModeDomainNameView;
    public TextView editModeSelectDeviceCountView;
    public Button editModeCompleteBtn;
    public SmartRefreshLayout smartRefreshLayout;
    //房间tab
    public SmartTabLayout smartTabLayout;
    //设备列表
    public ScrollableViewPager deviceViewPager;
    public TextView roomTab, autoSceneTab, recommendSceneTab;
    //房间选择控件
    public RoomSelectDialog selectRoomDialog;
    //当前房间名称控件
    public TextView domainNameView;
    //当前房间的设备数控件
    public TextView domainDeviceCountView;
    //最上面状态栏下面的那部分(带背景图片)
    public View titleBarView;
    public AppBarLayout appBarLayout;
    //拖动排序模式
    public boolean dragMode = false;
    public TextView editModeAllCheckText;
    public LinearLayout editModeTopContainer;
    /**
     * Created in initData and registered on the tab layout in initView, so initData must run
     * before initView or a null listener is registered.
     */
    public DomainPageChangeListener domainChangeListener;
    /**
     * Both sets are built once in initData and reused for every show and hide of the edit bar.
     */
    public AnimationSet mShowSet;
    public AnimationSet mHideSet;
    /**
     * Reused on every call to startSmartTabLayoutGradientAnim.
     */
    public ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    public ImageView ivAdd;
    /**
     * Pager position of the selected room; set in onPageSelected and reset to 0 in
     * onGetDeviceListSuccess when it is past the adapter's page count.
     */
    public int currentRoomIndex = 0;
    /**
     * Stays null until the first domain list arrives; after that it is kept and only given new
     * data through setData.
     */
    public DevicePagerAdapter devicePagerAdapter;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_domain;
    }

    @Override
    public void initData() {
        super.initData();
        initShowAnim();
        initHideAnim();
        domainChangeListener = new DomainPageChangeListener();
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        editModeTopContainer = rootView.findViewById(R.id.ll_edit_mode_container);
        editModeTopContainer.setOnClickListener(this);

        editModeAllCheckBox = rootView.findViewById(R.id.cb_edit_mode_all_select);
        editModeAllCheckBox.setOnCheckedChangeListener(this);

        editModeAllCheckText = rootView.findViewById(R.id.tv_all_select_label);
        editModeAllCheckText.setOnClickListener(this);

        editModeDomainNameView = rootView.findViewById(R.id.tv_edit_mode_domain_name);
        editModeSelectDeviceCountView = rootView.findViewById(R.id.tv_edit_mode_select_device_count);

        editModeCompleteBtn = rootView.findViewById(R.id.btn_edit_mode_complete);
        editModeCompleteBtn.setOnClickListener(this);

        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader(new SmartHomeRefreshHeader(getContext()));
        // A pull reloads the domain list with isSwipe true; when no family is available nothing is
        // requested.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (!SmartHomeBizCheckUtils.isFamilyAvailable()) {
                return;
            }
            mBasePresenter.getDomainList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });

        smartTabLayout = rootView.findViewById(R.id.tab_room);
        // Page changes reach domainChangeListener through the tab layout, which binds to the pager
        // later in setViewPager.
        smartTabLayout.setOnPageChangeListener(domainChangeListener);
        deviceViewPager = rootView.findViewById(R.id.view_pager);
        // Keeps up to 45 pages on each side of the current one alive, so room device lists are not
        // rebuilt while swiping between rooms.
        deviceViewPager.setOffscreenPageLimit(45);

        roomTab = rootView.findViewById(R.id.tv_tab_domain);
        roomTab.setOnClickListener(this);

        autoSceneTab = rootView.findViewById(R.id.tv_tab_auto_scene);
        autoSceneTab.setOnClickListener(this);

        recommendSceneTab = rootView.findViewById(R.id.tv_tab_recommend_scene);
        recommendSceneTab.setOnClickListener(this);

        rootView.findViewById(R.id.iv_room_drop_down).setOnClickListener(this);
        domainNameView = rootView.findViewById(R.id.tv_domain_name);
        domainDeviceCountView = rootView.findViewById(R.id.tv_domain_device_count);
        titleBarView = rootView.findViewById(R.id.title_bar_view);
        setImmersionBar(titleBarView, true);

        appBarLayout = rootView.findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new DomainAppBarOffsetListener(this));
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);

    }

    @Override
    public void loadDataAsync() {
        super.loadDataAsync();
        // Same family guard as pull-to-refresh, but isSwipe is false so the load is treated as not
        // user-initiated.
        if (!SmartHomeBizCheckUtils.isFamilyAvailable()) {
            return;
        }
        mBasePresenter.getDomainList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), false);
    }

    @Override
    public void subscribeEvents() {
        //家庭切换
        subscribeSwitchFamilyEvent();
        //进入设备拖动模式
        subscribeEnterDeviceEditModeEvent();
        //退出设备拖动模式
        subscribeExitDeviceEditModeEvent();
        //批量修改设备房间
        subscribeBatchUpdateDeviceDomainEvent();
        //批量删除设备
        subscribeBatchDeleteDeviceEvent();
        //设备被选中/取消
        subscribeDeviceCheckChangedEvent();
        //所有设备全选中
        subscribeAllDeviceCheckedEvent();
        //所有设备都取消选中
        subscribeAllDeviceUncheckedEvent();
        subscribeDomainDeviceUpdateEvent();
        //删除设备
        subscribeDeleteDeviceEvent();
        //更新房间信息
        subscribeDomainUpdateEvent();

        subscribeDeviceFetchEvent();
        subscribeDomainSortUpdateEvent();
    }

    private void subscribeDomainSortUpdateEvent() {
        // Rebuilds the pages from the cached domain list without a network request, then refreshes
        // devices with isSwipe false; unlike onGetDomainListSuccess it posts no ShowEvent.
        subscribeEvent(HideEvent.class, event -> {
            List<HashMap<String, Object>> domainList = HomeCaches.RoomDomainCache.getInstance().getDomainList();
            if (devicePagerAdapter == null) {
                devicePagerAdapter = new DevicePagerAdapter(getChildFragmentManager(), domainList);
                deviceViewPager.setAdapter(devicePagerAdapter);
            } else {
                devicePagerAdapter.setData(domainList);
            }
            // Called after setAdapter or setData so the tabs match the new set of pages.
            smartTabLayout.setViewPager(deviceViewPager);
            mBasePresenter.refreshDomainList(domainList, false);
        });
    }

    private void subscribeDeviceFetchEvent() {
        subscribeEvent(TagEvent.class, event -> {
            // This fragment posts TagEvent(toString()) after a swipe refresh, so the comparison
            // skips its own post and only a TagEvent from another sender triggers a device refresh
            // from the cache.
            if (!TextUtils.equals(event.getTag(), toString())) {
                mBasePresenter.refreshDomainList(HomeCaches.RoomDomainCache.getInstance().getDomainList(), false);
            }
        });
    }

    @Override
    public void onGetDomainListSuccess(List<HashMap<String, Object>> domainList, boolean isSwipe) {
        // First result creates the adapter and attaches it to the pager; later results only
        // replace its data, keeping the existing adapter.
        if (devicePagerAdapter == null) {
            devicePagerAdapter = new DevicePagerAdapter(getChildFragmentManager(), domainList);
            deviceViewPager.setAdapter(devicePagerAdapter);
        } else {
            devicePagerAdapter.setData(domainList);
        }
        smartTabLayout.setViewPager(deviceViewPager);
        // isSwipe is passed through so the device refresh knows whether the user pulled to
        // refresh.
        mBasePresenter.refreshDomainList(domainList, isSwipe);
        // Posted only after the tabs are bound to the refreshed pages.
        RxEventBus.getInstance().post(new ShowEvent());
    }

    @Override
    public void onGetDomainListFailed(Throwable t) {
        Logger2.error("onGetDomainListFailed:" + t.getMessage());
        // Stops the refresh header, which would otherwise keep spinning after a failed pull.
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetDeviceListSuccess(List<HashMap<String, Object>> deviceList, boolean isSwipe) {
        // Header values are read from the caches for the page index kept in currentRoomIndex.
        int domainId = HomeCaches.RoomDomainCache.getInstance().getDomainIdAt(currentRoomIndex);
        String domainName = HomeCaches.RoomDomainCache.getInstance().getDomainName(domainId);
        domainNameView.setText(domainName);
        domainDeviceCountView.setText(HomeCaches.DeviceCache.getInstance().countByDomain(domainId) + "个设备");
        titleBarView.setBackgroundResource(HomeCaches.RoomDomainCache.getInstance().getRoomImageRes(domainName));
        // Clamps the index when rooms were removed: with currentRoomIndex 4 and only 3 pages, it
        // becomes 0 and the pager is moved to page 0; when no clamping happens the IndexEvent is
        // posted here directly instead.
        int tmpRoomIndex = currentRoomIndex;
        if (currentRoomIndex >= devicePagerAdapter.getCount()) {
            currentRoomIndex = 0;
        }
        if (tmpRoomIndex != currentRoomIndex) {
            deviceViewPager.setCurrentItem(currentRoomIndex);
        } else {
            IndexEvent indexEvent = new IndexEvent();
            indexEvent.index = domainId;
            RxEventBus.getInstance().post(indexEvent);
        }
        smartRefreshLayout.finishRefresh();
        // The tag is this fragment's toString(), which subscribeDeviceFetchEvent ignores, so only
        // other subscribers react to a user refresh.
        if (isSwipe) {
            RxEventBus.getInstance().post(new TagEvent(toString()));
        }
        //判断是否有老版本网关，提示更新
        for (HashMap<String, Object> deviceMap : deviceList) {
            int appId = MapUtils.getInt("appId", deviceMap);
            String modelId = MapUtils.getString("modelId", deviceMap);
            HashMap<String, Object> statusMap = MapUtils.getMap("status", deviceMap);
            int onlineStatus = MapUtils.getInt("onlineStatus", statusMap);
            if (appId == 1001 && onlineStatus == 1 && (TextUtils.equals(modelId, "0x16")
                    || TextUtils.equals(modelId, "MSGWG01")
                    || TextUtils.equals(modelId, "MSGWG02")
                    || TextUtils.equals(modelId, "MSGWG03"))) {
                RxDialogSimple rxDialogSimple = new RxDialogSimple(getContext())
                        .setTitle(getResources().getString(R.string.app_tip))
                        .setContent(getResources().getString(R.string.gateway_check_notice))
                        .setSure(getResources().getString(R.string.btn_continue))
                        .setCancel(getResources().getString(R.string.cancel));
                // The lambda captures this iteration's deviceMap, so confirming opens the plugin
                // page for that particular device.
                rxDialogSimple.setSureListener((v, dialog) -> {
                    WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_01/pages/smart/family-migrate/migrate-update.js", deviceMap);
                });
                rxDialogSimple.show();
            }
        }
    }

    @Override
    public void onGetDeviceListFailed(Throwable t) {
        Logger2.error("onGetDeviceListFailed:" + t.getMessage());
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onRefreshCameraOnlineStatusSuccess(HashMap<String, Object> deviceInfo) {
        // Forwards only the devCode taken from the refreshed device info to subscribers.
        RxEventBus.getInstance().post(new DevCodeEvent(MapUtils.getString("devCode", deviceInfo)));
    }

    @Override
    public void onClick(View v) {
        // The three tab views post TabEvent values 1, 2 and 3 respectively.
        if (v.getId() == R.id.tv_tab_domain) {
            RxEventBus.getInstance().post(new TabEvent(1));
        } else if (v.getId() == R.id.tv_tab_auto_scene) {
            RxEventBus.getInstance().post(new TabEvent(2));
        } else if (v.getId() == R.id.tv_tab_recommend_scene) {
            RxEventBus.getInstance().post(new TabEvent(3));
        } else if (v.getId() == R.id.iv_room_drop_down) {
            showSelectRoomDialog();
        } else if (v.getId() == R.id.btn_edit_mode_complete) {
            // Drag mode is left first, then a CountEvent carrying the current page's domain id in
            // its count field is posted.
            exitDragMode();
            DeviceListFragment deviceListFragment = devicePagerAdapter.getCurrentFragment();
            CountEvent batchCancelSelectEvent = new CountEvent();
            batchCancelSelectEvent.count = deviceListFragment.getDomainId();
            RxEventBus.getInstance().post(batchCancelSelectEvent);
        } else if (v.getId() == R.id.tv_all_select_label) {
            // Toggling the box here fires onCheckedChanged, so the label acts the same as tapping
            // the checkbox.
            editModeAllCheckBox.setChecked(!editModeAllCheckBox.isChecked());
        } else if (v.getId() == R.id.iv_add) {
            // Opens the add-device plugin page with no device parameters.
            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_02/pages/addDevice/index.js",null);
        }
    }

    private void initShowAnim() {
        // The set shares one interpolator; the edit bar grows horizontally from zero width about
        // its centre while its height stays fixed, and fades in, over 500 ms.
        mShowSet = new AnimationSet(true);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1.0f, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        TranslateAnimation remotedAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        mShowSet.addAnimation(alphaAnimation);
        mShowSet.addAnimation(scaleAnimation);
        mShowSet.setDuration(500);
    }

    private void initHideAnim() {
        // The edit bar fades out while moving up by its own height (-1 relative to self) over 300
        // ms at constant speed.
        mHideSet = new AnimationSet(true);
        mHideSet.setInterpolator(new LinearInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        TranslateAnimation hiddenAction = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, -1);
        mHideSet.addAnimation(alphaAnimation);
        mHideSet.addAnimation(hiddenAction);
        mHideSet.setDuration(300);
    }

    private void scrollTitleBarView(int alpha) {
        ViewGroup.LayoutParams lp = titleBarView.getLayoutParams();
        if (lp instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) lp).topMargin = (alpha);
            titleBarView.setLayoutParams(lp);
        }
    }

    /**
     * 房间Tab的动态渐变色
     *
     * @param verticalOffset 实时偏移量
     */
    public final void startSmartTabLayoutGradientAnim(int verticalOffset) {
        // The fraction is the collapsed share of the app bar: with a scroll range of 300 and an
        // offset of -150 it is 0.5, giving a colour halfway between white and 0xFFECF0F1; an
        // offset of 0 gives white.
        int color = (int) argbEvaluator.evaluate(
                Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange(),
                Color.WHITE, 0xFFECF0F1);
        // The background is rebuilt on each call from the blended colour and 8 dp converted to
        // pixels.
        smartTabLayout.setBackground(ImageUtils.createShapeDrawable(DensityUtils.dp2px(getContext(), 8), color, true, 0));
    }

    private void showSelectRoomDialog() {
        // The dialog is created once and reused; its data and selected position are set again on
        // every show so they match the current cache and page.
        if (selectRoomDialog == null) {
            selectRoomDialog = new RoomSelectDialog(getContext());
            selectRoomDialog.setOnItemCheckListener(new DomainRoomSelectListener(this));
        }
        selectRoomDialog.showManage(true);
        selectRoomDialog.setData(HomeCaches.RoomDomainCache.getInstance().getDomainList());
        selectRoomDialog.setCurrentPosition(deviceViewPager.getCurrentItem());
        selectRoomDialog.setCanceledOnTouchOutside(true);
        selectRoomDialog.show(smartTabLayout);
    }

    /**
     * 拖动模式控件监听
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The new state goes out as a StatusEvent whose status field holds the current page's
        // domain id and whose enabled field holds isChecked.
        DeviceListFragment deviceListFragment = devicePagerAdapter.getCurrentFragment();
        //全选或取消
        StatusEvent selectAllDeviceEvent = new StatusEvent();
        selectAllDeviceEvent.status = deviceListFragment.getDomainId();
        selectAllDeviceEvent.enabled = isChecked;
        RxEventBus.getInstance().post(selectAllDeviceEvent);
    }

    private void subscribeSwitchFamilyEvent() {
        // Reloads with isSwipe true, the same as a user pull.
        subscribeEvent(RefreshListEvent.class, refreshListEvent -> {
            mBasePresenter.getDomainList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });
    }

    private void subscribeEnterDeviceEditModeEvent() {
        // Pull-to-refresh and overscroll are switched off while editing so vertical drags in the
        // list do not start a refresh.
        subscribeEvent(CodeEvent.class, event -> {
            dragMode = true;
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableOverScrollDrag(false);
            refreshEditModeControlView();
        });
    }

    private void subscribeExitDeviceEditModeEvent() {
        subscribeEvent(IntValueEvent.class, event -> {
            // exitDragMode itself posts an IntValueEvent tagged with toString(); skipping that tag
            // stops an endless exit-and-repost loop.
            if (!toString().equals(event.getTag())) {
                exitDragMode();
            }
        });
    }

    private void subscribeBatchUpdateDeviceDomainEvent() {
        subscribeEvent(CreateEvent.class, event -> {
            // Drag mode is closed before the reload so the edit bar does not stay on pages that
            // are about to be rebuilt.
            exitDragMode();
            mBasePresenter.getDomainList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });
    }

    private void subscribeBatchDeleteDeviceEvent() {
        subscribeEvent(DeleteEvent.class, event -> {
            mBasePresenter.getDomainList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });
    }

    private void subscribeDeviceCheckChangedEvent() {
        subscribeEvent(RangeEvent.class, event -> {
            // The event's start field is used as the domain id and its end field as the selected
            // device count.
            editModeDomainNameView.setText(HomeCaches.RoomDomainCache.getInstance().getDomainName(event.start));
            editModeSelectDeviceCountView.setText("已选择" + event.end + "个设备");
        });
    }

    private void subscribeAllDeviceCheckedEvent() {
        subscribeEvent(ClearCacheEvent.class, event -> {
            // The listener is detached while checking so the change does not post a StatusEvent
            // back, which would select every device again.
            editModeAllCheckBox.setOnCheckedChangeListener(null);
            editModeAllCheckBox.setChecked(true);
            editModeAllCheckBox.setOnCheckedChangeListener(DomainFragment.this);
        });
    }

    private void subscribeAllDeviceUncheckedEvent() {
        subscribeEvent(LoginEvent.class, event -> {
            editModeAllCheckBox.setOnCheckedChangeListener(null);
            editModeAllCheckBox.setChecked(false);
            editModeAllCheckBox.setOnCheckedChangeListener(DomainFragment.this);
        });
    }

    private void subscribeDeviceBindRoomEvent() {
        subscribeEvent(DeviceBindRoomEvent.class, event -> {
            mBasePresenter.refreshDomainList(HomeCaches.RoomDomainCache.getInstance().getDomainList(), true);
            Logger2.debug("ready to go bind room page");
            AppManager.getInstance().returnToActivity(MainActivity.class);
            WeexRouter.openPluginPage(getActivity(), "插件更新"
                    , String.format("plugin_m1140_04/pages/device/public/bind-room.js?devCode=%s", event.getDevCode())
                    , null);
        });
    }

    private void subscribeDeviceListUpdateEvent() {
        subscribeEvent(DeviceListUpdateEvent.class, event -> {
            if (event.returnToMain) {
                AppManager.getInstance().returnToActivity(MainActivity.class);
            }
            mBasePresenter.refreshDomainList(HomeCaches.RoomDomainCache.getInstance().getDomainList(), true);
        });
    }

    private void subscribeDeleteDeviceEvent() {
        subscribeEvent(TextEvent.class, event -> {
            mBasePresenter.refreshDomainList(HomeCaches.RoomDomainCache.getInstance().getDomainList(), true);
        });
    }

    private void subscribeDomainDeviceUpdateEvent() {
        subscribeEvent(DataMapEvent.class, event -> {
            // Updates are dropped until the first domain list has created the adapter.
            if (devicePagerAdapter != null) {
                DeviceListFragment deviceListFragment = devicePagerAdapter.getCurrentFragment();
                deviceListFragment.updateDeviceData(event.data);
            }
        });
    }

    private void subscribeDomainUpdateEvent() {
        subscribeEvent(DomainUpdateEvent.class, event -> {
            mBasePresenter.getDomainList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });
    }

    /**
     * Also called on every page change, so it runs outside drag mode too; the views then stay as
     * they are, but the IntValueEvent is still posted for the current page's domain id.
     */
    public final void exitDragMode() {
        dragMode = false;
        smartRefreshLayout.setEnableRefresh(true);
        refreshEditModeControlView();
        IntValueEvent batchCancelSelectEvent = new IntValueEvent();
        DeviceListFragment deviceListFragment = devicePagerAdapter.getCurrentFragment();
        batchCancelSelectEvent.value = deviceListFragment.getDomainId();
        // The tag lets subscribeExitDeviceEditModeEvent recognise and skip this post.
        batchCancelSelectEvent.setTag(toString());
        RxEventBus.getInstance().post(batchCancelSelectEvent);
    }

    private void refreshEditModeControlView() {
        if (dragMode) {
            // The visibility check makes the show animation run only once per entry into drag
            // mode, even if several CodeEvents arrive.
            if (editModeTopContainer.getVisibility() == View.GONE
                    || editModeTopContainer.getVisibility() == View.INVISIBLE) {
                editModeTopContainer.startAnimation(mShowSet);
                editModeTopContainer.setVisibility(View.VISIBLE);
                DeviceListFragment deviceListFragment = devicePagerAdapter.getCurrentFragment();
                // The bar starts from a clean state: the current room's name, zero selected
                // devices and an unchecked box, set without posting a StatusEvent.
                editModeDomainNameView.setText(HomeCaches.RoomDomainCache.getInstance().getDomainName(deviceListFragment.getDomainId()));
                editModeSelectDeviceCountView.setText("已选择0个设备");
                editModeAllCheckBox.setOnCheckedChangeListener(null);
                editModeAllCheckBox.setChecked(false);
                editModeAllCheckBox.setOnCheckedChangeListener(DomainFragment.this);
                // Swiping is blocked so the page cannot change while devices are being edited.
                deviceViewPager.setIsDisableScroll(true);
            }
        } else {
            // Only a visible bar is animated away, so repeated exits do not replay the hide
            // animation.
            if (editModeTopContainer.getVisibility() == View.VISIBLE) {
                editModeTopContainer.startAnimation(mHideSet);
                editModeTopContainer.setVisibility(View.GONE);
                deviceViewPager.setIsDisableScroll(false);
            }
        }
    }

    private class DomainPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //滑动到新的房间
            exitDragMode();
            // The index is stored before the header is updated, so onGetDeviceListSuccess later
            // reads the same room.
            currentRoomIndex = position;
            // The event's index field carries the room's domain id, not the page position.
            IndexEvent indexEvent = new IndexEvent();
            int domainId = HomeCaches.RoomDomainCache.getInstance().getDomainIdAt(position);
            indexEvent.index = domainId;
            RxEventBus.getInstance().post(indexEvent);
            String domainName = HomeCaches.RoomDomainCache.getInstance().getDomainName(domainId);
            domainNameView.setText(domainName);
            // Header name, device count and background image are filled the same way as in
            // onGetDeviceListSuccess.
            domainDeviceCountView.setText(HomeCaches.DeviceCache.getInstance().countByDomain(domainId) + "个设备");
            titleBarView.setBackgroundResource(HomeCaches.RoomDomainCache.getInstance().getRoomImageRes(domainName));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}
