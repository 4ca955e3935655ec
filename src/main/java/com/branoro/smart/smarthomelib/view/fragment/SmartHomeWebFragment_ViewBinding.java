/*
 * Binds and releases the two view fields of SmartHomeWebFragment. The constructor looks up the web
 * view and the placeholder by id in the given root view and throws if either is absent or the web
 * view has the wrong type. unbind nulls both fields and the back-reference to the fragment.
 */
package com.branoro.smart.smarthomelib.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.smarthomelib.view.widget.SmartHomeWebView;

import app.suite.core.home.R;

public class SmartHomeWebFragment_ViewBinding implements Unbinder {
    public SmartHomeWebFragment boundFragment;

    @UiThread
    public SmartHomeWebFragment_ViewBinding(SmartHomeWebFragment target, View source) {
        this.boundFragment = target;
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", SmartHomeWebView.class);
        target.placeHolderView = Utils.findRequiredView(source, R.id.fl_place_holder, "field 'placeHolderView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        SmartHomeWebFragment fragment = this.boundFragment;
        // A null reference means unbind already ran, so a second call throws instead of silently
        // doing nothing.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.boundFragment = null;
            fragment.webView = null;
            fragment.placeHolderView = null;
        }
    }
}
