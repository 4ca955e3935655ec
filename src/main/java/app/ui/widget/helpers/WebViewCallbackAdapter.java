/*
 * Implements the Tencent web SDK's WebViewCallbackClient for a SmartHomeWebView by passing each
 * touch, scroll and over-scroll event to the web view's matching super_ method and returning its
 * result. Two hooks add a rule on top: a down touch asks ancestor views to stop intercepting, and
 * a horizontal over-scroll clamp lets them intercept again, so a parent can take over a horizontal
 * drag once the page reaches its edge. The view argument is ignored by every method.
 */
package app.ui.widget.helpers;

import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SmartHomeWebView;
import com.tencent.smtt.sdk.WebViewCallbackClient;

/**
 * The callback.
 */
public class WebViewCallbackAdapter implements WebViewCallbackClient {
    /**
     * The web view.
     */
    public final SmartHomeWebView webView;

    /**
     * the constructor.
     *
     * @param webView the web view.
     */
    public WebViewCallbackAdapter(SmartHomeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent, View view) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            // Claiming the gesture at its first event keeps ancestors from intercepting the
            // following moves while the page scrolls.
            webView.requestDisallowInterceptTouchEvent(true);
        }
        return webView.super_onTouchEvent(motionEvent);
    }

    /**
     * Empty, so invalidate calls from the SDK do nothing here.
     */
    @Override
    public void invalidate() {

    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        return webView.super_overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                                          maxOverScrollX, maxOverScrollY, isTouchEvent);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent, View view) {
        return webView.super_dispatchTouchEvent(motionEvent);
    }

    @Override
    public void computeScroll(View view) {
        webView.super_computeScroll();
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        if (clampedX) {
            // Vertical clamping leaves the claim from the down event in place; only horizontal
            // clamping releases it.
            webView.requestDisallowInterceptTouchEvent(false);
        }
        webView.super_onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent, View view) {
        return webView.super_onInterceptTouchEvent(motionEvent);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.super_onScrollChanged(l, t, oldl, oldt);
    }

}
