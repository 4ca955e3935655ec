/*
 * Forwards every AppBarLayout offset change to DomainFragment, which computes the top tab bar's
 * gradient from it.
 */
package smarthome.view.listener;

import android.support.design.widget.AppBarLayout;

import com.branoro.smart.smarthomelib.view.fragment.DomainFragment;

import app.smart.core.util.log.Logger2;

/**
 * top tab栏渐变监听器
 */
public class DomainAppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final DomainFragment fragment;

    public DomainAppBarOffsetListener(DomainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        Logger2.debug("onOffsetChanged verticalOffset=" + verticalOffset);

        // 渐变色的计算
        fragment.startSmartTabLayoutGradientAnim(verticalOffset);
    }
}
