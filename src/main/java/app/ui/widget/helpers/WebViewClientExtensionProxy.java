/*
 * Extends the Tencent SDK's ProxyWebViewClientExtension so that the SDK's view-level touch and
 * scroll hooks reach the SmartHomeWebView's mCallbackClient, with every argument, including the
 * view, passed unchanged and the result returned. When mCallbackClient is a
 * WebViewCallbackAdapter, those events end in the web view's super_ methods.
 */
package app.ui.widget.helpers;

import android.view.MotionEvent;
import android.view.View;

import com.branoro.smart.smarthomelib.view.widget.SmartHomeWebView;
import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

/**
 * The client.
 */
public class WebViewClientExtensionProxy extends ProxyWebViewClientExtension {
    /**
     * The web view instance.
     */
    public final SmartHomeWebView webView;

    /**
     * the constructor.
     *
     * @param webView the web view.
     */
    public WebViewClientExtensionProxy(SmartHomeWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
                                int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent, View view) {
        // mCallbackClient is read on every call, so it must be set before the SDK starts
        // delivering events, or each forwarded call throws NullPointerException.
        return webView.mCallbackClient.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                                                    maxOverScrollX, maxOverScrollY, isTouchEvent, view);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event, View view) {
        return webView.mCallbackClient.onTouchEvent(event, view);
    }

    /**
     * Left empty, unlike the other hooks, so invalidate never reaches mCallbackClient.
     */
    @Override
    public void invalidate() {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev, View view) {
        return webView.mCallbackClient.dispatchTouchEvent(ev, view);
    }

    @Override
    public void computeScroll(View view) {
        webView.mCallbackClient.computeScroll(view);
    }

    @Override
    public void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY, View view) {
        webView.mCallbackClient.onOverScrolled(scrollX, scrollY, clampedX, clampedY, view);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev, View view) {
        return webView.mCallbackClient.onInterceptTouchEvent(ev, view);
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt, View view) {
        webView.mCallbackClient.onScrollChanged(l, t, oldl, oldt, view);
    }

    /**
     * Empty: the data string passed by the SDK is ignored.
     */
    @Override
    public void onReceivedViewSource(String data) {
    }
}
