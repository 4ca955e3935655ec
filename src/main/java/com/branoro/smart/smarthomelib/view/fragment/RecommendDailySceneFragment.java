/*
 * Shows the daily recommended scenes for the current family as a vertical list, and opens the
 * scene plugin page for a tapped item. The presenter is asked for data on lazy load, on
 * RefreshListEvent and on RefreshEvent, each time with the family id read from HomeCaches at that
 * moment. Results come back through the two contract callbacks. When a request ends, or a refresh
 * is refused, a visible instance posts LogoutEvent2, which RecommendSceneFragmentOld takes as the
 * signal to stop its pull-to-refresh spinner.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branoro.smart.smarthomelib.presenter.RecommendDailySceneContract;
import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.adapter.RecommendDailySceneAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseLazyFragment;

import app.event.RxEventBus;
import app.smart.lib.home.R;
import app.home.data.HomeCaches;
import app.event2.LogoutEvent2;
import app.event2.RefreshEvent;
import app.event2.RefreshListEvent;
import app.smart.lib.home.presenter.RecommendDailyScenePresenter;
import app.device.weex.WeexRouter;
import logging.core.Logger;

import java.util.HashMap;
import java.util.List;

/**
 * description:推荐模式-日常模式fragment
 */
public class RecommendDailySceneFragment extends AppBaseLazyFragment<RecommendDailyScenePresenter> implements RecommendDailySceneContract.View {

    public RecyclerView recyclerView;
    public RecommendDailySceneAdapter dailySceneAdapter;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_recommend_daily_scene;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The adapter starts with no data, so the empty layout set on the next line shows until
        // the first successful result arrives.
        dailySceneAdapter = new RecommendDailySceneAdapter(R.layout.item_recommend_daily_scene, null);
        dailySceneAdapter.setEmptyView(R.layout.recommend_daily_scene_empty_view, recyclerView);
        // Each item is one of the HashMaps delivered to onGetRecommendDailySceneSuccess. It is
        // passed whole as the page parameters, and the page path carries isRecommend=1.
        dailySceneAdapter.setOnItemClickListener((adapter, view, position) -> {
            WeexRouter.openPluginPage(getActivity(),
                    "插件更新",
                    "plugin_m1140_05/pages/scene/index.js?isRecommend=1",
                    (HashMap) dailySceneAdapter.getItem(position));
        });
        recyclerView.setAdapter(dailySceneAdapter);
    }

    @Override
    public void loadDataAsync() {
        super.loadDataAsync();
        // When the operation check fails, the first load sends no request and posts no
        // LogoutEvent2, unlike the refresh handler below.
        if (!SmartHomeBizCheckUtils.isOperationAllowed()) {
            return;
        }
        mBasePresenter.getRecommendDailyScene(HomeCaches.FamilyCache.getInstance().getCurrentFamilyId());
    }

    @Override
    public void subscribeEvents() {
        subscribeSwitchFamilyEvent();
        subscribePullToRefreshRecommendSceneEvent();
    }

    @Override
    public void onGetRecommendDailySceneSuccess(List<HashMap<String, Object>> recommendDailySceneList) {
        // The whole list is replaced rather than appended to, so after a family switch only the
        // new family's scenes are shown.
        dailySceneAdapter.setNewData(recommendDailySceneList);
        // Only a visible fragment sends the completion signal; a hidden one still updates its list
        // silently.
        if (isVisible()) {
            RxEventBus.getInstance().post(new LogoutEvent2());
        }
    }

    @Override
    public void onGetRecommendDailySceneFailed(Throwable throwable) {
        // A failure leaves the previously shown list in place and only logs the message.
        Logger.error("onGetRecommendDailySceneFailed: " + throwable.getMessage());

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
        // On a family switch the list is reloaded for the new current family, without the
        // operation check that loadDataAsync and the refresh handler apply.
        subscribeEvent(RefreshListEvent.class, event -> mBasePresenter.getRecommendDailyScene(HomeCaches.FamilyCache.getInstance().getCurrentFamilyId()));
    }

    /**
     * 下拉刷新，重新查询推荐场景列表
     */
    private void subscribePullToRefreshRecommendSceneEvent() {
        subscribeEvent(RefreshEvent.class, event -> {
            // A refused refresh still posts LogoutEvent2 when visible, because no presenter
            // callback will follow to end the spinner.
            if (!SmartHomeBizCheckUtils.isOperationAllowed()) {
                if (isVisible()) {
                    RxEventBus.getInstance().post(new LogoutEvent2());
                }
                return;
            }

            mBasePresenter.getRecommendDailyScene(HomeCaches.FamilyCache.getInstance().getCurrentFamilyId());
        });
    }
}
