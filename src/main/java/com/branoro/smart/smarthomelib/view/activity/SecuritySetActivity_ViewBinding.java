/*
 * Binds the security-settings screen's views. The constructor writes three check images and the
 * modify-gesture row into the activity's fields and gives six rows click listeners, keeping each
 * row in its own field here. unbind undoes both and may run only once, because a second call
 * throws.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.client.core.home.R;
import app.ui.callback.SecuritySetViewClickA;
import app.ui.callback.SecuritySetViewClickB;
import app.ui.callback.SecuritySetViewClickC;
import app.ui.callback.SecuritySetViewClickD;
import app.ui.callback.SecuritySetViewClickE;
import app.ui.callback.SecuritySetViewClickF;

public class SecuritySetActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, so a null value means the bindings are already
     * gone.
     */
    public SecuritySetActivity target;
    public View backView;
    public View noneView;
    public View gestureView;
    public View fingerView;
    public View modifyGestureView;
    public View modifyPasswordView;

    @UiThread
    public SecuritySetActivity_ViewBinding(SecuritySetActivity target) {
        // Uses the window's decor view as the root, so the ids are looked up across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecuritySetActivity_ViewBinding(SecuritySetActivity target, View source) {
        this.target = target;
        // Throws when the id is missing or the view is not an ImageView, and the quoted text names
        // the field in that error.
        target.mNoneCheck = Utils.findRequiredViewAsType(source, R.id.iv_none_check, "field 'mNoneCheck'", ImageView.class);
        target.mGestureCheck = Utils.findRequiredViewAsType(source, R.id.iv_gesture_check, "field 'mGestureCheck'", ImageView.class);
        target.mFingerCheck = Utils.findRequiredViewAsType(source, R.id.iv_finger_check, "field 'mFingerCheck'", ImageView.class);
        // Rows that only get a click listener are kept on this binding and not on the activity, so
        // unbind can still reach them.
        View view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new SecuritySetViewClickA(this, target));
        view = Utils.findRequiredView(source, R.id.layout_security_none, "method 'onClick'");
        noneView = view;
        view.setOnClickListener(new SecuritySetViewClickB(this, target));
        view = Utils.findRequiredView(source, R.id.layout_security_gesture, "method 'onClick'");
        gestureView = view;
        view.setOnClickListener(new SecuritySetViewClickC(this, target));
        view = Utils.findRequiredView(source, R.id.layout_security_finger, "method 'onClick'");
        fingerView = view;
        view.setOnClickListener(new SecuritySetViewClickD(this, target));
        // This row is both an activity field and a click target, so it is stored twice and cleared
        // in both places by unbind.
        view = Utils.findRequiredView(source, R.id.layout_modify_gesture, "field 'mModifyGestureView' and method 'onClick'");
        target.mModifyGestureView = view;
        modifyGestureView = view;
        view.setOnClickListener(new SecuritySetViewClickE(this, target));
        view = Utils.findRequiredView(source, R.id.layout_modify_password, "method 'onClick'");
        modifyPasswordView = view;
        view.setOnClickListener(new SecuritySetViewClickF(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and then nulled, so a second unbind reaches the throw
        // instead of clearing fields again.
        SecuritySetActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mNoneCheck = null;
        target.mGestureCheck = null;
        target.mFingerCheck = null;
        target.mModifyGestureView = null;
        // Removes the listeners, which refer to this binding and the activity, so the views no
        // longer hold them.
        for (View view : new View[]{backView, noneView, gestureView, fingerView, modifyGestureView, modifyPasswordView}) {
            view.setOnClickListener(null);
        }
        backView = null;
        noneView = null;
        gestureView = null;
        fingerView = null;
        modifyGestureView = null;
        modifyPasswordView = null;
    }
}
