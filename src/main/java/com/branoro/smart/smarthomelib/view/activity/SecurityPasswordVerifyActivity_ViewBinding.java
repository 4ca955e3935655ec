/*
 * Binds SecurityPasswordVerifyActivity's password input and next button from the layout. Next
 * clicks go through SecurityPasswordNextClickListener, which holds this binding and the activity.
 * unbind clears both fields and the listener, and may run once.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.R;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.ui.callback.SecurityPasswordNextClickListener;

public class SecurityPasswordVerifyActivity_ViewBinding implements Unbinder {
    public SecurityPasswordVerifyActivity target;
    /**
     * Keeps the next button apart from target.mBtnNext, so unbind can detach its listener after
     * nulling that field.
     */
    public View nextView;

    @UiThread
    public SecurityPasswordVerifyActivity_ViewBinding(SecurityPasswordVerifyActivity target) {
        // Looks views up in the decor view; the content view must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SecurityPasswordVerifyActivity_ViewBinding(SecurityPasswordVerifyActivity target, View source) {
        this.target = target;
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", SHEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new SecurityPasswordNextClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        SecurityPasswordVerifyActivity target = this.target;
        // A null target means unbind already ran; throwing stops a repeated call before it reaches
        // the nulled nextView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEtPassword = null;
        target.mBtnNext = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
