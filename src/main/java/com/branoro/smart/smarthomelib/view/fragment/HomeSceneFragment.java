/*
 * Shows the family's one-key scenes in a two-column grid and runs a scene when its tile is tapped.
 * A tap opens the scene plugin page instead when the grid is in edit mode, when the scene id is a
 * placeholder from -1 to -4, or when the edit icon is tapped. A scene that is already executing is
 * not started again. Starting a drag, or a long press while QR setup is active, puts this grid and
 * the parent HomePageFragment into edit mode. An EditModeEvent ends edit mode and hands the
 * current order to the presenter. Per-scene loading state is kept as a show_loading key inside
 * each scene map.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.branoro.smart.base.view.widget.itemdecoration.GridOffsetsItemDecoration;
import com.branoro.smart.smarthomelib.presenter.HomeSceneContract;
import com.branoro.smart.smarthomelib.view.adapter.CommonSceneAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseFragment;
import com.branoro.smart.smarthomelib.view.widget.recyclerview.touchhelper.DeviceItemDragAndSwipeCallback;

import app.event2.EditModeEvent;
import app.event2.SyncEvent;
import app.home.data.HomeCaches;
import app.home.presenter.HomeScenePresenter;
import app.device.status.MapUtils;
import app.device.status.SetupQrCodeManager;
import smarthome.view.listener.HomeSceneRefreshObserver;
import app.device.weex.WeexRouter;
import app.resources2.AppResources;
import app.shared.base.common.util.DensityUtils;
import app.base.core.common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.smart.core.util.log.Logger2;

/**
 * @description 一键场景页
 */

public class HomeSceneFragment extends AppBaseFragment<HomeScenePresenter> implements HomeSceneContract.View, OnItemDragListener {
    public RecyclerView mRecyclerView;
    public CommonSceneAdapter mAdapter;
    public ItemTouchHelper mItemTouchHelper;

    @Override
    public int getContentViewID() {
        return AppResources.LayoutRes.fragment_home_scene;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        Logger2.debug("init view");
        mRecyclerView = view.findViewById(AppResources.IdRes.rv_common_scene);
        mAdapter = new CommonSceneAdapter(AppResources.LayoutRes.item_common_scene, null);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        mAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            if (mAdapter.isEditModel()) {
                editMyScene(position);
                return;
            }
            HashMap<String, Object> sceneItem = mAdapter.getItem(position);
            // The family id is read from the cache on every tap, so it always follows the family
            // currently selected.
            int houseId = HomeCaches.FamilyCache2.getInstance().getCurrentFamilyId();
            int sceneId = MapUtils.getInt("sceneID", sceneItem);
            // Ids -1 through -4 are opened for editing instead of being executed.
            if (sceneId == -1 || sceneId == -2 || sceneId == -3 || sceneId == -4) {
                editMyScene(position);
            } else {
                // The executing flag comes from the scene map; while it is true a tap sends no
                // second request.
                boolean isExecuting = MapUtils.getBoolean("executing", sceneItem);
                if (!isExecuting) {
                    mBasePresenter.executeScene(houseId, sceneId);
                }
            }
        });
        mAdapter.setOnItemChildClickListener((adapter, childView, position) -> {
            if (childView.getId() == AppResources.IdRes.iv_scene_edit) {
                editMyScene(position);
            }
        });
        // Drag reordering is attached only while QR setup is inactive; otherwise only a long press
        // enters edit mode.
        if (!SetupQrCodeManager.getInstance().isSetupQrCodeActive()) {
            mAdapter.setOnItemDragListener(this);
            mItemTouchHelper = new ItemTouchHelper(new DeviceItemDragAndSwipeCallback(mAdapter));
            mItemTouchHelper.attachToRecyclerView(mRecyclerView);
            mAdapter.enableDragItem(mItemTouchHelper);
        } else {
            mAdapter.setOnItemLongClickListener((adapter, itemView, position) -> {
                enterEditModel();
                return false;
            });
        }
        mRecyclerView.setLayoutManager(layoutManager);
        GridOffsetsItemDecoration offsetsItemDecoration = new GridOffsetsItemDecoration(1);
        offsetsItemDecoration.setVerticalOffset(DensityUtils.dp2px(getActivity(), 10.0F));
        offsetsItemDecoration.setHorizontalOffset(DensityUtils.dp2px(getActivity(), 10.0F));
        offsetsItemDecoration.setOffsetEdge(false);
        offsetsItemDecoration.setOffsetLast(false);
        mRecyclerView.setAdapter(mAdapter);
    }

    // region::Subscribe Events

    @Override
    public void subscribeEvents() {
        subscribeSceneFetchEvent();
        subscribeHomeEditEvent();
    }

    /**
     * 订阅 {@link SyncEvent}
     * 目的是拉取家庭场景
     */
    private void subscribeSceneFetchEvent() {
        // Each SyncEvent reloads the family's scenes from the presenter.
        subscribeEvent(SyncEvent.class, event -> mBasePresenter.loadCommonScene());
    }

    private void subscribeHomeEditEvent() {
        subscribeEvent(EditModeEvent.class, event -> {
            // The order is sent only when leaving an active edit session, so it includes any drags
            // made during it; edit mode is then cleared in either case.
            if (mAdapter.isEditModel()) {
                mBasePresenter.getCommonScene(mAdapter.getData());
            }
            mAdapter.setEditModel(false);
        });
    }
    // endregion

    private void editMyScene(int position) {
        // Opens the scene plugin page with type=2 and passes the tapped scene map as its data.
        WeexRouter.openPluginPage(getActivity(), getString(AppResources.StringRes.one_key_scene),
                "plugin_m1140_05/pages/scene/index.js?type=2", mAdapter.getItem(position));
    }

    // region::Implements HomeSceneContract.View
    @Override
    public void onGetCommonSceneSuccess(List<HashMap<String, Object>> data, boolean isChanged) {
        // The data is shown first; when the presenter marks it as changed, the same list is passed
        // back to getCommonScene.
        mAdapter.setNewData(data);
        if (isChanged) {
            mBasePresenter.getCommonScene(data);
        }
    }

    @Override
    public void onGetCommonSceneFailed(Throwable e) {
        Logger2.error("获取自动场景失败：" + e.getMessage());
    }

    @Override
    public void onExecutedSceneSucceed() {
        ToastUtils.show(AppResources.StringRes.execute_scene_success);
        // Two seconds after a successful run, HomeSceneRefreshObserver is notified on the main
        // thread; the subscription is added to the presenter's disposables.
        mBasePresenter.addDisposable(Observable.just("")
                .delay(2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new HomeSceneRefreshObserver(this)));
    }

    @Override
    public void onExecutedSceneFailed(Throwable e) {
        ToastUtils.show(AppResources.StringRes.execute_scene_failed);
    }

    @Override
    public void showCircleLoadingView(int sceneId) {
        // indexOfScene gives -1 when the scene is no longer listed, and then nothing is changed.
        int sceneIndex = mAdapter.indexOfScene(sceneId);
        if (-1 != sceneIndex) {
            HashMap<String, Object> sceneItem = mAdapter.getItem(sceneIndex);
            // The flag is stored in the scene map itself and stays there until a hide call removes
            // it.
            sceneItem.put("show_loading", true);
            mAdapter.notifyItemChanged(sceneIndex);
        }
    }

    @Override
    public void hideCircleLoadingView(int sceneId) {
        int sceneIndex = mAdapter.indexOfScene(sceneId);
        if (-1 != sceneIndex) {
            HashMap<String, Object> sceneItem = mAdapter.getItem(sceneIndex);
            // The tile is not rebound here, so removing the flag shows only at the tile's next
            // bind.
            sceneItem.remove("show_loading");
        }
    }

    @Override
    public void hideCircleLoadingViewError(int sceneId) {
        int sceneIndex = mAdapter.indexOfScene(sceneId);
        if (-1 != sceneIndex) {
            HashMap<String, Object> sceneItem = mAdapter.getItem(sceneIndex);
            // Unlike hideCircleLoadingView, this path rebinds the tile right away.
            sceneItem.remove("show_loading");
            mAdapter.notifyItemChanged(sceneIndex);
        }
    }
    //endregion

    @Override
    public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
        // Only drag start needs handling; the new order is read from the adapter data when edit
        // mode ends.
        enterEditModel();
    }

    @Override
    public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

    }

    @Override
    public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

    }

    /**
     * 进入编辑模式
     */
    private void enterEditModel() {
        // Edit mode starts only when the parent is a HomePageFragment; otherwise neither the
        // parent nor this adapter changes.
        Fragment fragment = getParentFragment();
        if (fragment instanceof HomePageFragment) {
            ((HomePageFragment) fragment).setEditModel(true);
            mAdapter.setEditModel(true);
        }
    }

}
