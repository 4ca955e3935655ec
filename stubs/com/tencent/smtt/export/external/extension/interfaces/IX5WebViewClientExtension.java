// Stand-in for the Tencent X5 web engine (com.tencent.smtt), not served by Maven Central: the engine's hooks into the view's scrolling and touch handling.
package com.tencent.smtt.export.external.extension.interfaces;

import android.view.MotionEvent;
import android.view.View;

public interface IX5WebViewClientExtension {
    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                         int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view);

    boolean onTouchEvent(MotionEvent event, View view);

    void invalidate();

    boolean dispatchTouchEvent(MotionEvent ev, View view);

    void computeScroll(View view);

    void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view);

    boolean onInterceptTouchEvent(MotionEvent ev, View view);

    void onScrollChanged(int l, int t, int oldl, int oldt, View view);

    void onReceivedViewSource(String data);
}
