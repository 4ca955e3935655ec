/*
 * Binds FingerVerifyActivity's user icon and attaches click listeners to the fingerprint icon, the
 * password option and the account switch. Each view is kept so that unbind can detach it.
 * Construction needs every id to be present, and unbind clears the activity field and the
 * listeners and can run only once.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.client.core.home.R;
import app.ui.callback.FingerVerifyClickListener;
import app.ui.callback.FingerVerifyClickListener2;
import app.ui.callback.FingerVerifyClickListener3;

public class FingerVerifyActivity_ViewBinding implements Unbinder {
    public FingerVerifyActivity target;
    public View fingerView;
    public View pswView;
    public View switchView;

    @UiThread
    public FingerVerifyActivity_ViewBinding(FingerVerifyActivity target) {
        // The decor view covers the whole window, so the lookups below find views anywhere in the
        // activity's layout once it is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FingerVerifyActivity_ViewBinding(FingerVerifyActivity target, View source) {
        this.target = target;
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'mUserIconView'", ImageView.class);
        View view = Utils.findRequiredView(source, R.id.finger_verify_icon, "method 'onClick'");
        // One local is reused for all three lookups, so each view is saved in its own field first,
        // since unbind needs all three later.
        fingerView = view;
        view.setOnClickListener(new FingerVerifyClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.login_psw_verify, "method 'onClick'");
        pswView = view;
        view.setOnClickListener(new FingerVerifyClickListener2(this, target));
        view = Utils.findRequiredView(source, R.id.switch_other_accounts, "method 'onClick'");
        switchView = view;
        view.setOnClickListener(new FingerVerifyClickListener3(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is nulled first, so a second unbind call fails at the check above instead of
        // touching fields that are already cleared.
        this.target = null;
        target.mUserIconView = null;
        fingerView.setOnClickListener(null);
        fingerView = null;
        pswView.setOnClickListener(null);
        pswView = null;
        switchView.setOnClickListener(null);
        switchView = null;
    }
}
