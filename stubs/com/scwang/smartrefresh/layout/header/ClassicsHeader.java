// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), not served by Maven Central: the library's plain text header.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsHeader extends TextView implements RefreshHeader {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("Pull down to refresh");
    }

    @Override public View getView() { return this; }
    @Override public SpinnerStyle getSpinnerStyle() { return SpinnerStyle.Translate; }
    @Override public void setPrimaryColors(int... colors) { if (colors.length > 0) setBackgroundColor(colors[0]); }
    @Override public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) { }
    @Override public void onPulling(float percent, int offset, int height, int extendHeight) { }
    @Override public void onReleasing(float percent, int offset, int height, int extendHeight) { }
    @Override public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) { }
    @Override public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) { }
    /**
     * Returns 0, whereas the library's header returns its finish duration, which the layout waits
     * before closing it.
     */
    @Override public int onFinish(RefreshLayout refreshLayout, boolean success) {
        setText(success ? "Refreshed" : "Refresh failed");
        return 0;
    }
    @Override public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.Refreshing) {
            setText("Refreshing...");
        } else if (newState == RefreshState.None) {
            setText("Pull down to refresh");
        }
    }
    @Override public boolean isSupportHorizontalDrag() { return false; }
    @Override public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) { }
}
