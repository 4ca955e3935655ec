/*
 * Binds SecurityLockActivity's pattern view and instruction text from the layout. It also routes
 * clicks on the login-password entry through SecurityLockClickListener, which holds this binding
 * and the activity. unbind nulls those fields, detaches the listener, and may run once.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import app.client.core.home.R;
import app.ui.callback.SecurityLockClickListener;

public class SecurityLockActivity_ViewBinding implements Unbinder {
    public SecurityLockActivity target;
    /**
     * login_psw_verify is bound for its click only; the activity has no field for it, so this
     * reference is the only one unbind can use.
     */
    public View pswView;

    @UiThread
    public SecurityLockActivity_ViewBinding(SecurityLockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityLockActivity_ViewBinding(SecurityLockActivity target, View source) {
        this.target = target;
        target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'mLockPatternView'", LockPatternView.class);
        target.mDrawInstruction = Utils.findRequiredViewAsType(source, R.id.draw_instruction, "field 'mDrawInstruction'", TextView.class);
        // Found with findRequiredView and never cast, since only its click listener is needed.
        View view = Utils.findRequiredView(source, R.id.login_psw_verify, "method 'onClick'");
        pswView = view;
        view.setOnClickListener(new SecurityLockClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityLockActivity target = this.target;
        // target is the bound flag; once it is nulled, a second unbind throws instead of
        // dereferencing pswView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mLockPatternView = null;
        target.mDrawInstruction = null;
        pswView.setOnClickListener(null);
        pswView = null;
    }
}
