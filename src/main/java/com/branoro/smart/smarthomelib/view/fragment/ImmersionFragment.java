/*
 * Base for lazily loaded fragments that style the status bar with ImmersionBar. Each lifecycle and
 * visibility callback calls super first, then forwards to SimpleImmersionProxy. setImmersionBar
 * stores the title view and the font choice, so onUserVisible can apply them again each time the
 * fragment becomes visible.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.annotation.Nullable;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import com.branoro.smart.smarthomelib.view.base.AppBaseLazyFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionOwner;
import com.gyf.immersionbar.components.SimpleImmersionProxy;
import app.device.presenter.base.DisposablePresenter;

public abstract class ImmersionFragment<P extends DisposablePresenter> extends AppBaseLazyFragment<P> implements SimpleImmersionOwner {
    public SimpleImmersionProxy mSimpleImmersionProxy = new SimpleImmersionProxy(this);
    public View mRootView;
    /**
     * Dark status-bar text is the default until a caller passes false.
     */
    public boolean mStatusBarDarkFont = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        mSimpleImmersionProxy.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSimpleImmersionProxy.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mSimpleImmersionProxy.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mSimpleImmersionProxy.onHiddenChanged(hidden);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mSimpleImmersionProxy.onConfigurationChanged(newConfig);
    }

    /**
     * Left empty because the bar is set up in setImmersionBar, not here.
     */
    @Override
    public void initImmersionBar() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    public void setImmersionBar(@Nullable View rootView, boolean statusBarDarkFont) {
        // A null view keeps the view and font stored earlier, so onUserVisible before any setup
        // does nothing.
        if (rootView == null) {
            return;
        }
        mRootView = rootView;
        mStatusBarDarkFont = statusBarDarkFont;
        ImmersionBar.with(this)
                .titleBar(rootView)
                .statusBarDarkFont(statusBarDarkFont)
                .init();
    }

    public void setImmersionBar(@Nullable View rootView) {
        setImmersionBar(rootView, true);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        setImmersionBar(mRootView, mStatusBarDarkFont);
    }
}
