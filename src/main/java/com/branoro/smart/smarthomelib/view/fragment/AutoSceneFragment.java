/*
 * Shows the automation scene list as an embedded Weex page inside a tab screen. initView creates
 * the page fragment, gives it the bundle URL and places it in layout_container. The same method
 * wires the three tab labels and the add icon to a single click handler, which either posts a
 * TabEvent over RxEventBus or opens the scene page. Once subscribeEvents has run, each
 * RefreshListEvent makes the embedded page reload.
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
import framework.mobile.common.smarthome.R;
import app.event2.RefreshListEvent;
import app.event2.TabEvent;
import app.device.weex.WeexRouter;

/**
 * 自动化场景
 */
public class AutoSceneFragment extends AppBaseFragment implements View.OnClickListener {
    public TextView roomTab;
    public TextView autoSceneTab;

    public ImageView ivAdd;

    public TextView recommendSceneTab;
    public SHWXPagerFragment fragmentContainer;

    @Override
    public int getContentViewID() {
        // The layout must contain layout_container and every view id looked up in initView, or
        // findViewById returns null and the setOnClickListener calls throw.
        return R.layout.fragment_auto_scene;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // fragmentContainer stays null until initView runs, which is why the RefreshListEvent
        // handler checks it before reloading.
        fragmentContainer = new SHWXPagerFragment();
        Bundle mBundle = new Bundle();
        // The scene list page path is resolved through WeexRouter and handed to the page
        // fragment as its "bundleUrl" argument.
        mBundle.putString("bundleUrl", WeexRouter.getBundleUrl("plugin_m1140_05/pages/scene/list.js"));
        fragmentContainer.setArguments(mBundle);
        // commitAllowingStateLoss lets the replace go through even after the activity has saved
        // its state, at the cost that the transaction can be lost if that state is restored.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.layout_container, fragmentContainer)
                .commitAllowingStateLoss();

        roomTab = rootView.findViewById(R.id.tv_tab_domain);
        roomTab.setOnClickListener(this);
        autoSceneTab = rootView.findViewById(R.id.tv_tab_auto_scene);
        autoSceneTab.setOnClickListener(this);
        recommendSceneTab = rootView.findViewById(R.id.tv_tab_recommend_scene);
        recommendSceneTab.setOnClickListener(this);
        ivAdd = rootView.findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tabs are only reported as TabEvent numbers 1, 2 and 3. The subscriber of that
        // event decides what each number shows, so the order here must match it.
        if (v.getId() == R.id.tv_tab_domain) {
            RxEventBus.getInstance().post(new TabEvent(1));

        } else if (v.getId() == R.id.tv_tab_auto_scene) {
            RxEventBus.getInstance().post(new TabEvent(2));

        } else if (v.getId() == R.id.tv_tab_recommend_scene) {
            RxEventBus.getInstance().post(new TabEvent(3));

        } else if (v.getId() == R.id.iv_add) {
            // Passing null params opens the scene page with no scene chosen. The item-click path
            // in AutoSceneFragmentOld passes a scene's map instead.
            WeexRouter.openPluginPage(getActivity(), "插件更新", "plugin_m1140_05/pages/scene/index.js", null);

        }
    }

    @Override
    public void subscribeEvents() {
        subscribeSwitchFamilyEvent();
    }

    private void subscribeSwitchFamilyEvent() {
        // The handler ignores the event's contents. Any RefreshListEvent reloads whatever page the
        // container already shows.
        subscribeEvent(RefreshListEvent.class, baseEvent -> {
            if (fragmentContainer != null) {
                fragmentContainer.reloadPage();
            }
        });
    }

    /**
     * Shows the add icon and registers the click handler only when isAddAllowed is true. Otherwise
     * the icon is removed from the layout with GONE.
     */
    private void refreshAddStatus() {
        if (SmartHomeBizCheckUtils.isAddAllowed()) {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(this);
        } else {
            ivAdd.setVisibility(View.GONE);
        }
    }
}
