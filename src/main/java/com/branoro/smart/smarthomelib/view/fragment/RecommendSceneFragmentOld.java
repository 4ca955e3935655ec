/*
 * Older recommended-scene screen with the same header tabs and add button as
 * RecommendSceneFragment. Here the list pages live in a ViewPager with a SmartTabLayout strip,
 * wrapped in one SmartRefreshLayout. Pulling down only posts RefreshEvent. Fragments that answer
 * it, such as RecommendDailySceneFragment and RecommendSecuritySceneFragment, fetch their data and
 * post LogoutEvent2 when visible, and that event finishes the refresh here. The add button is
 * shown only to the home owner, and this is checked again on each RefreshListEvent.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.adapter.RecommendScenePageAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseLazyFragment;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeRefreshHeader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.event.RxEventBus;
import app.smart.lib.home.R;
import app.event2.LogoutEvent2;
import app.event2.RefreshEvent;
import app.event2.RefreshListEvent;
import app.event2.TabEvent;
import app.device.weex.WeexRouter;

/**
 * description:推荐模式fragment
 */
public class RecommendSceneFragmentOld extends AppBaseLazyFragment implements View.OnClickListener {
    public SmartRefreshLayout smartRefreshLayout;
    public ViewPager viewPager;
    public SmartTabLayout smartTabLayout;
    public RecommendScenePageAdapter pageAdapter;
    public TextView roomTab;
    public TextView autoSceneTab;
    public TextView recommendSceneTab;
    public ImageView ivAdd;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_recommend_scene_old;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
        smartRefreshLayout.setRefreshHeader(new SmartHomeRefreshHeader(getContext()));
        // The listener only broadcasts. The spinner keeps running until some LogoutEvent2 arrives,
        // so a page that never posts one leaves it spinning.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> RxEventBus.getInstance().post(new RefreshEvent()));

        roomTab = rootView.findViewById(R.id.tv_tab_domain);
        roomTab.setOnClickListener(this);
        autoSceneTab = rootView.findViewById(R.id.tv_tab_auto_scene);
        autoSceneTab.setOnClickListener(this);
        recommendSceneTab = rootView.findViewById(R.id.tv_tab_recommend_scene);
        recommendSceneTab.setOnClickListener(this);

        // This button gets its click listener only inside refreshAddStatus, which therefore runs
        // at the end of initView, after ivAdd has been found.
        ivAdd = rootView.findViewById(R.id.iv_add);
        smartTabLayout = rootView.findViewById(R.id.smart_tab_layout);
        viewPager = rootView.findViewById(R.id.view_pager);
        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pageAdapter = new RecommendScenePageAdapter(getChildFragmentManager());
        viewPager.setAdapter(pageAdapter);
        // The strip is attached after the adapter is set, so it builds its tabs from pages that
        // already exist.
        smartTabLayout.setViewPager(viewPager);

        refreshAddStatus();
    }

    /**
     * 界面添加权限配置：仅管理员拥有添加自动化模式权限
     */
    private void refreshAddStatus() {
        // Non-owners get GONE. A listener set during an earlier owner check stays attached, but a
        // gone view gets no clicks.
        if (SmartHomeBizCheckUtils.isHomeOwner()) {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(this);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Same tab numbering as RecommendSceneFragment: 1 domain, 2 automation, 3 recommended. The
        // add button opens the plugin without parameters.
        if (v.getId() == R.id.tv_tab_domain) {
            RxEventBus.getInstance().post(new TabEvent(1));
        } else if (v.getId() == R.id.tv_tab_auto_scene) {
            RxEventBus.getInstance().post(new TabEvent(2));
        } else if (v.getId() == R.id.tv_tab_recommend_scene) {
            RxEventBus.getInstance().post(new TabEvent(3));
        } else if (v.getId() == R.id.iv_add) {
            WeexRouter.openPluginPage(getActivity(),
                    "插件更新",
                    "plugin_m1140_05/pages/scene/index.js",
                    null);
        }
    }

    @Override
    public void subscribeEvents() {
        subscribePullToRefreshRecommendSceneFinishEvent();
        subscribeSwitchFamilyEvent();
    }

    /**
     * 推荐场景列表查询结束后完成下拉刷新
     */
    private void subscribePullToRefreshRecommendSceneFinishEvent() {
        // Any LogoutEvent2 ends the spinner, whichever page posted it and whether the request
        // succeeded, failed or was refused.
        subscribeEvent(LogoutEvent2.class, event -> {
            smartRefreshLayout.finishRefresh();
        });
    }

    /**
     * 切换家庭事件
     */
    private void subscribeSwitchFamilyEvent() {
        subscribeEvent(RefreshListEvent.class, event -> {
            // After a family switch the owner rule is checked again. The list pages reload on the
            // same event themselves.
            refreshAddStatus();
        });
    }
}
