/*
 * Shows the security recommended scenes for the current family as a vertical list, and opens the
 * scene plugin page for a tapped item. The presenter is asked for data on lazy load, on
 * RefreshListEvent and on RefreshEvent, each time with the family id read from HomeCaches at that
 * moment. Results arrive through the two contract callbacks. After a request ends, or a refresh is
 * refused, a visible instance posts LogoutEvent2 so the pull-to-refresh host can stop its spinner.
 * Apart from the empty view, it mirrors RecommendDailySceneFragment.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.branoro.smart.smarthomelib.presenter.RecommendSecuritySceneContract;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.adapter.RecommendSecuritySceneAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseLazyFragment;

import app.event.RxEventBus;
import app.smart.lib.home.R;
import app.home.data.HomeCaches;
import app.event2.LogoutEvent2;
import app.event2.RefreshEvent;
import app.event2.RefreshListEvent;
import app.smart.lib.home.presenter.RecommendSecurityScenePresenter;
import app.device.weex.WeexRouter;
import logging.core.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * description:推荐模式-安防模式fragment
 */
public class RecommendSecuritySceneFragment extends AppBaseLazyFragment<RecommendSecurityScenePresenter> implements RecommendSecuritySceneContract.View {

    public RecyclerView recyclerView;
    public RecommendSecuritySceneAdapter securitySceneAdapter;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_recommend_security_scene;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with no data, so the empty view shows until the first successful
        // result arrives.
        securitySceneAdapter = new RecommendSecuritySceneAdapter(R.layout.item_recommend_security_scene, null);
        // The empty view is inflated without a parent, so any layout params on the root of that
        // layout are dropped. RecommendDailySceneFragment instead passes recyclerView to
        // setEmptyView.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.recommend_security_scene_empty_view, null);
        securitySceneAdapter.setEmptyView(emptyView);
        // The tapped item's HashMap, as delivered by the success callback, is passed whole as the
        // plugin page parameters, with isRecommend=1 on the page path.
        securitySceneAdapter.setOnItemClickListener((adapter, view, position) -> {
            WeexRouter.openPluginPage(getActivity(),
                    "插件更新",
                    "plugin_m1140_05/pages/scene/index.js?isRecommend=1",
                    (HashMap) securitySceneAdapter.getItem(position));
        });
        recyclerView.setAdapter(securitySceneAdapter);
    }

    @Override
    public void loadDataAsync() {
        super.loadDataAsync();
        // When the operation check fails, the first load neither sends a request nor posts
        // LogoutEvent2.
        if (!SmartHomeBizCheckUtils.isOperationAllowed()) {
            return;
        }
        mBasePresenter.getRecommendSecurityScene(HomeCaches.FamilyCache.getInstance().getCurrentFamilyId());
    }

    @Override
    public void subscribeEvents() {
        subscribeSwitchFamilyEvent();
        subscribePullToRefreshRecommendSceneEvent();
    }

    @Override
    public void onGetRecommendSecuritySceneSuccess(List<HashMap<String, Object>> recommendSecuritySceneList) {
        // The list is replaced wholesale, so results for a newly selected family never mix with
        // the previous family's items.
        securitySceneAdapter.setNewData(recommendSecuritySceneList);
        // Only the visible page sends the completion signal. A hidden page refreshes its data
        // without touching the spinner.
        if (isVisible()) {
            RxEventBus.getInstance().post(new LogoutEvent2());
        }
    }

    @Override
    public void onGetRecommendSecuritySceneFailed(Throwable throwable) {
        // A failure keeps whatever list was shown before and only logs the message.
        Logger.error("onGetRecommendSecuritySceneFailed: " + throwable.getMessage());

        if (isVisible()) {
            RxEventBus.getInstance().post(new LogoutEvent2());
        }
    }

    // ---------------------------------------------------
    // Event Subscribe
    // ---------------------------------------------------

    /**
     * 切换家庭事件
     */
    private void subscribeSwitchFamilyEvent() {
        // On a family switch the list is reloaded immediately, without the operation check used on
        // first load and on refresh.
        subscribeEvent(RefreshListEvent.class, event -> mBasePresenter.getRecommendSecurityScene(HomeCaches.FamilyCache.getInstance().getCurrentFamilyId()));
    }

    /**
     * 下拉刷新，重新查询推荐场景列表
     */
    private void subscribePullToRefreshRecommendSceneEvent() {
        subscribeEvent(RefreshEvent.class, event -> {
            // A refused refresh must still post LogoutEvent2, because no presenter callback will
            // come to stop the spinner.
            if (!SmartHomeBizCheckUtils.isOperationAllowed()) {
                if (isVisible()) {
                    RxEventBus.getInstance().post(new LogoutEvent2());
                }
                return;
            }

            mBasePresenter.getRecommendSecurityScene(HomeCaches.FamilyCache.getInstance().getCurrentFamilyId());
        });
    }
}
