/*
 * Mall tab: sets the status bar around its title view and places a SmartHomeWebFragment for the
 * mall URL in the layout_content container.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.model.constants.HttpPathConstant;

import app.resources2.AppResources;

public class MallFragment extends ImmersionFragment {

    public TextView tvTitle;

    @Override
    public int getContentViewID() {
        return AppResources.LayoutRes.fragment_mall;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        tvTitle = view.findViewById(AppResources.IdRes.title_mall);
        setImmersionBar(tvTitle);

        // If a child already fills the container, for example one restored after the fragment was
        // recreated, no second web fragment is added.
        if (getChildFragmentManager().findFragmentById(AppResources.IdRes.layout_content) != null) {
            return;
        }
        SmartHomeWebFragment homePageFragment = new SmartHomeWebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("home_url", HttpPathConstant.URL_MALL);
        bundle.putBoolean("intercept", true);
        homePageFragment.setArguments(bundle);
        // commitAllowingStateLoss lets the add go through even after the host's state has been
        // saved.
        getChildFragmentManager().beginTransaction().add(AppResources.IdRes.layout_content, homePageFragment).commitAllowingStateLoss();
    }
}
