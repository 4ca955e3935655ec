/*
 * Binds RegisterAccountActivity's code input, password input and register button from the layout.
 * Register clicks go through RegisterAccountClickListener, which receives both this binding and
 * the activity. unbind clears the activity's view fields and the click listener, and leaves the
 * binding unusable afterwards.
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

import app.ui.callback.RegisterAccountClickListener;

public class RegisterAccountActivity_ViewBinding implements Unbinder {
    public RegisterAccountActivity target;
    /**
     * Retains the register button so unbind can remove its listener after target.mBtnRegister has
     * been cleared.
     */
    public View confirmView;

    @UiThread
    public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target) {
        // Binds against the whole window. Every id must exist there, or the required lookups
        // throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAccountActivity_ViewBinding(RegisterAccountActivity target, View source) {
        this.target = target;
        target.mVerifyCodeInput = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mVerifyCodeInput'", SHEditText.class);
        target.mPasswordInput = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mPasswordInput'", SHEditText.class);
        // One lookup serves both the field and the click method, so the button is fetched once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onClick'");
        target.mBtnRegister = Utils.castView(view, R.id.btn_register, "field 'mBtnRegister'", Button.class);
        confirmView = view;
        view.setOnClickListener(new RegisterAccountClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterAccountActivity target = this.target;
        // A null target means unbind already ran. Throwing keeps a repeated call from
        // dereferencing the nulled confirmView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mVerifyCodeInput = null;
        target.mPasswordInput = null;
        target.mBtnRegister = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
