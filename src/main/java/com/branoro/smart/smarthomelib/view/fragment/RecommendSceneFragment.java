/*
 * Hosts the recommended-scene list as a Weex page inside a child fragment, and adds the header
 * tabs and the add button of the scene screen. Tab taps post a TabEvent to RxEventBus with 1, 2 or
 * 3 for the domain, automation and recommended tabs; the switch itself is left to whoever listens.
 * The add button opens the scene plugin page with no parameters. A RefreshListEvent reloads the
 * embedded page, since this fragment fetches no data itself.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.utils.SmartHomeBizCheckUtils;
import com.branoro.smart.smarthomelib.view.base.AppBaseFragment;
import com.branoro.smart.smarthomelib.weex.SHWXPagerFragment;

import app.event.RxEventBus;
import app.smart.lib.home.R;
import app.event2.RefreshListEvent;
import app.event2.TabEvent;
import app.device.weex.WeexRouter;

/**
 * description:推荐模式fragment
 */
public class RecommendSceneFragment extends AppBaseFragment implements View.OnClickListener {
    public SHWXPagerFragment fragmentContainer;
    public TextView roomTab;
    public TextView autoSceneTab;
    public TextView recommendSceneTab;
    public ImageView ivAdd;

    @Override
    public int getContentViewID() {
        return R.layout.fragment_recommend_scene;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);

        // The Weex page learns what to render only from the bundleUrl argument, so the arguments
        // are set before the fragment is added.
        fragmentContainer = new SHWXPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putString("bundleUrl", WeexRouter.getBundleUrl("plugin_m1140_05/pages/scene/recommend/list.js"));
        fragmentContainer.setArguments(bundle);
        // commitAllowingStateLoss lets the replace go through even after the host's state has been
        // saved, at the cost of that change possibly not being restored.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.layout_container, fragmentContainer)
                .commitAllowingStateLoss();

        roomTab = rootView.findViewById(R.id.tv_tab_domain);
        roomTab.setOnClickListener(this);
        autoSceneTab = rootView.findViewById(R.id.tv_tab_auto_scene);
        autoSceneTab.setOnClickListener(this);
        recommendSceneTab = rootView.findViewById(R.id.tv_tab_recommend_scene);
        recommendSceneTab.setOnClickListener(this);

        // Here the add button keeps its layout visibility and gets its listener for every user.
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks are told apart by view id. A view with any other id does nothing.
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
        subscribeSwitchFamilyEvent();
    }

    /**
     * 切换家庭事件
     */
    private void subscribeSwitchFamilyEvent() {
        subscribeEvent(RefreshListEvent.class, event -> {
            // The reload is skipped while no container fragment has been created.
            if (fragmentContainer != null) {
                fragmentContainer.reloadPage();
            }
        });
    }

    /**
     * 界面添加权限配置：仅管理员拥有添加自动化模式权限
     */
    private void refreshAddStatus() {
        // Owners get a visible button with its listener. Others get GONE, and the old listener is
        // left in place, but a gone view receives no clicks.
        if (SmartHomeBizCheckUtils.isHomeOwner()) {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(this);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }
}
