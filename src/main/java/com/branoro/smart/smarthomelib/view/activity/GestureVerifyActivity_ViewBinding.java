/*
 * Binds GestureVerifyActivity's lock-pattern view, user icon and instruction text by resource id,
 * and attaches click listeners to the password-login and switch-accounts views. unbind later
 * reverses all of it. Every lookup is required and fails if its id is missing, so binding must
 * happen after the activity's layout is set.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import app.core.main.home.R;
import app.ui.callback.GestureVerifyViewClickA;
import app.ui.callback.GestureVerifyViewClickB;

public class GestureVerifyActivity_ViewBinding implements Unbinder {

    /**
     * Target of the binding. unbind sets it to null, which is how a second unbind is detected.
     */
    public GestureVerifyActivity activity;

    /**
     * Kept only so unbind can detach their listeners, since the activity has no fields for these
     * two views.
     */
    public View loginPswVerifyView;
    public View switchAccountsView;

    @UiThread
    public GestureVerifyActivity_ViewBinding(GestureVerifyActivity target) {
        // Uses the window's decor view as the lookup root, so the whole activity layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GestureVerifyActivity_ViewBinding(GestureVerifyActivity target, View source) {
        this.activity = target;
        target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern, "field 'mLockPatternView'", LockPatternView.class);
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'mUserIconView'", ImageView.class);
        target.mDrawInstruction = Utils.findRequiredViewAsType(source, R.id.draw_instruction, "field 'mDrawInstruction'", TextView.class);
        loginPswVerifyView = Utils.findRequiredView(source, R.id.login_psw_verify, "method 'onClick'");
        loginPswVerifyView.setOnClickListener(new GestureVerifyViewClickA(this, target));
        switchAccountsView = Utils.findRequiredView(source, R.id.switch_other_accounts, "method 'onClick'");
        switchAccountsView.setOnClickListener(new GestureVerifyViewClickB(this, target));

    }

    @Override
    @CallSuper
    public void unbind() {
        GestureVerifyActivity target = activity;
        // A repeated unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mLockPatternView = null;
        target.mUserIconView = null;
        target.mDrawInstruction = null;

        // Removing each listener drops its references to this binding and the activity before the
        // view field is nulled.
        loginPswVerifyView.setOnClickListener(null);
        loginPswVerifyView = null;
        switchAccountsView.setOnClickListener(null);
        switchAccountsView = null;

    }
}
