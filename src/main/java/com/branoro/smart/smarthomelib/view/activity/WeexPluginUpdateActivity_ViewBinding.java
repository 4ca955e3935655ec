/*
 * Binds the progress bar and progress text of WeexPluginUpdateActivity by view id. When no source
 * view is given, it looks them up in the activity's window decor view.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import core.mobile.smart.home.R;

public class WeexPluginUpdateActivity_ViewBinding implements Unbinder {
    public WeexPluginUpdateActivity target;

    @UiThread public WeexPluginUpdateActivity_ViewBinding(WeexPluginUpdateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread public WeexPluginUpdateActivity_ViewBinding(WeexPluginUpdateActivity target, View source) {
        this.target = target;

        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mProgressText = Utils.findRequiredViewAsType(source, R.id.tv_progress, "field 'mProgressText'", TextView.class);
    }

    @CallSuper @Override public void unbind() {
        WeexPluginUpdateActivity target = this.target;
        // Calling unbind a second time throws, because target is cleared on the first call. The
        // view fields are then nulled so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mProgressBar = null;
        target.mProgressText = null;
    }
}
