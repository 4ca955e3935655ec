// Stand-in for the Tencent X5 web engine (com.tencent.smtt), not served by Maven Central: a do-nothing base of the extension hooks.
package com.tencent.smtt.export.external.extension.proxy;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.smtt.export.external.extension.interfaces.IX5WebViewClientExtension;

public abstract class ProxyWebViewClientExtension implements IX5WebViewClientExtension {
    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return false;
    }

    @Override
    public void invalidate() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View view) {
        return false;
    }

    @Override
    public void computeScroll(View view) {
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
        return false;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
    }

    @Override
    public void onReceivedViewSource(String data) {
    }
}
