/*
 * Lists automation scenes natively in a RecyclerView, with pull-to-refresh and a per-scene on/off
 * switch, all backed by AutoScenePresenter. List requests come from loadDataAsync, from
 * RefreshListEvent and from SyncEvent, and always use the family id the family cache currently
 * reports. The presenter answers through onGetAutoSceneListSuccess or onGetAutoSceneListFailed;
 * both stop the refresh spinner, and only success replaces the adapter data. Toggling a switch
 * calls enableScene, and on failure the adapter restores that scene's switch. Tab clicks post the
 * same TabEvent numbers as AutoSceneFragment, while the add icon, the empty view and item taps
 * open the Weex scene page.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.model.bean.MapSectionEntity;
import com.branoro.smart.smarthomelib.presenter.AutoSceneContract;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.adapter.AutoSceneAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseLazyFragment;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeRefreshHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.base.core.common.utils.ToastUtils;
import app.event.RxEventBus;
import framework.mobile.common.smarthome.R;
import app.event2.SyncEvent;
import app.event2.RefreshListEvent;
import app.event2.TabEvent;
import app.home.data.HomeCaches;
import app.home.presenter.AutoScenePresenter;
import smarthome.view.listener.AutoSceneRefreshListener;
import app.device.status.MapUtils;
import app.device.weex.WeexRouter;

import java.util.HashMap;
import java.util.List;

import app.smart.core.util.log.Logger2;

/**
 * 自动化场景
 */
public class AutoSceneFragmentOld extends AppBaseLazyFragment<AutoScenePresenter> implements AutoSceneContract.View, View.OnClickListener {
    public LinearLayout filterContainer;
    public RecyclerView autoSceneRecyclerView;
    public SmartRefreshLayout smartRefreshLayout;
    public TextView filterConditionView;
    public AutoSceneAdapter autoSceneAdapter;
    public TextView roomTab;
    public TextView autoSceneTab;
    public ImageView ivAdd;
    public TextView recommendSceneTab;

    @Override
    public int getContentViewID() {
        // This layout must hold every id looked up in initView, including the filter row, the
        // refresh layout and the recycler view.
        return R.layout.fragment_auto_scene_old;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        filterContainer = rootView.findViewById(R.id.ll_filter_container);
        filterConditionView = rootView.findViewById(R.id.tv_filter_condition);
        filterContainer.setOnClickListener(this);
        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader(new SmartHomeRefreshHeader(getContext()));
        // The listener receives this fragment. A pull-down spinner only stops when finishRefresh
        // is called, so both list callbacks must call it.
        smartRefreshLayout.setOnRefreshListener(new AutoSceneRefreshListener(this));

        roomTab = rootView.findViewById(R.id.tv_tab_domain);
        roomTab.setOnClickListener(this);
        autoSceneTab = rootView.findViewById(R.id.tv_tab_auto_scene);
        autoSceneTab.setOnClickListener(this);
        recommendSceneTab = rootView.findViewById(R.id.tv_tab_recommend_scene);
        recommendSceneTab.setOnClickListener(this);

        autoSceneRecyclerView = rootView.findViewById(R.id.recycler_view);
        ivAdd = rootView.findViewById(R.id.iv_add);
        autoSceneRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with null data and is filled later by setNewData. It takes one layout
        // for scene rows and one for section headers.
        autoSceneAdapter = new AutoSceneAdapter(R.layout.item_auto_scene,
                R.layout.header_auto_scene,
                null);
        //设置空布局
        autoSceneAdapter.setEmptyView(R.layout.auto_scene_empty_view,
                autoSceneRecyclerView);
        autoSceneAdapter.getEmptyView()
                .findViewById(R.id.btn_add_auto_scene)
                .setOnClickListener(view -> {
                    WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_05/pages/scene/index.js", null);
                });
        autoSceneRecyclerView.setAdapter(autoSceneAdapter);
        autoSceneAdapter.setOnItemClickListener((adapter, view, position) -> {
            //打开场景详情
            HashMap<String, Object> autoSceneMap = autoSceneAdapter.getData().get(position).t;
            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_05/pages/scene/index.js", autoSceneMap);
        });
        autoSceneAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.switch_auto_scene) {
                HashMap<String, Object> autoSceneMap = autoSceneAdapter.getItem(position).t;
                if (view.getId() == R.id.switch_auto_scene) {
                    // By the time this child click fires, isChecked already holds the new state.
                    // For example, turning a switch on sends enableScene(houseId, sceneId, 1), and
                    // turning it off sends 0.
                    Switch sceneSwitch = (Switch) view;
                    // houseId and sceneID are read from the same map the scene page receives. The
                    // key "sceneID" is case-sensitive.
                    int houseId = MapUtils.getInt("houseId", autoSceneMap);
                    int sceneId = MapUtils.getInt("sceneID", autoSceneMap);
                    mBasePresenter.enableScene(houseId, sceneId, sceneSwitch.isChecked() ? 1 : 0);
                }
            }
        });
        // Sets the add icon's visibility once at start. Family switches re-run it through the
        // RefreshListEvent handler.
        refreshAddStatus();
    }

    /**
     * The click listener is attached only in the allowed branch. When adding is not allowed, the
     * icon is set to GONE and cannot be tapped.
     */
    private void refreshAddStatus() {
        if (SmartHomeBizCheckUtils.isAddAllowed()) {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(this);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadDataAsync() {
        super.loadDataAsync();
        // The base class runs first. When loading is not allowed, no request is sent and the list
        // keeps whatever data it already had.
        if (!SmartHomeBizCheckUtils.isLoadAllowed()) return;
        // The first load passes false, while the event-driven reloads below pass true.
        mBasePresenter.getAutoSceneList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), false);
    }

    @Override
    public void subscribeEvents() {
        subscribeSwitchFamilyEvent();
        // Both subscriptions lead to the same presenter call, so a family switch and a sync each
        // trigger one reload.
        subscribeSceneFetchEvent();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_tab_domain) {
            RxEventBus.getInstance().post(new TabEvent(1));

        } else if (v.getId() == R.id.tv_tab_auto_scene) {
            RxEventBus.getInstance().post(new TabEvent(2));

        } else if (v.getId() == R.id.tv_tab_recommend_scene) {
            RxEventBus.getInstance().post(new TabEvent(3));
        } else if (v.getId() == R.id.ll_filter_container) {

        } else if (v.getId() == R.id.iv_add) {
            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_05/pages/scene/index.js", null);
        }
    }

    @Override
    public void onGetAutoSceneListSuccess(List<MapSectionEntity> list) {
        // setNewData replaces the whole list. An empty list makes the adapter show the empty view
        // with its add button.
        autoSceneAdapter.setNewData(list);
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onGetAutoSceneListFailed(Throwable e) {
        // On failure the current rows stay on screen; only the spinner stops, and the error is
        // logged.
        smartRefreshLayout.finishRefresh();
        Logger2.error("onGetAutoSceneListFailed: " + e.getMessage());
    }

    @Override
    public void onEnableSceneSuccess(int sceneId, int enable) {
        // The switch already shows the new state, so success only needs the toast.
        ToastUtils.showToast("操作成功");
    }

    @Override
    public void onEnableSceneFailed(int sceneId, int enable, Throwable e) {
        Logger2.error("onEnableSceneFailed: " + e.getMessage());
        // The adapter may not exist yet if initView has not run. refreshScene restores the
        // switch for sceneId after the server rejected the change.
        if (this.autoSceneAdapter != null) {
            this.autoSceneAdapter.refreshScene(sceneId);
        }
    }

    private void subscribeSwitchFamilyEvent() {
        subscribeEvent(RefreshListEvent.class, event -> {
            // The add permission is checked again on a family switch, because the new home may
            // allow or forbid adding. The list is then reloaded for whichever home the family cache
            // now reports as current.
            refreshAddStatus();
            mBasePresenter.getAutoSceneList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });
    }

    private void subscribeSceneFetchEvent() {
        subscribeEvent(SyncEvent.class, event -> {
            // Any SyncEvent triggers a full list reload for the current home.
            mBasePresenter.getAutoSceneList(HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId(), true);
        });
    }
}
