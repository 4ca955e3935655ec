/*
 * Binds RegisterPhoneInputActivity's phone input and next button from the layout and routes next
 * clicks through RegisterPhoneInputClickListener, which holds this binding and the activity.
 * unbind clears those fields and the listener, and may run once.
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

import app.ui.callback.RegisterPhoneInputClickListener;

public class RegisterPhoneInputActivity_ViewBinding implements Unbinder {
    public RegisterPhoneInputActivity target;
    /**
     * Keeps the next button apart from target.mBtnNext, so its listener can still be removed after
     * that field is nulled.
     */
    public View nextView;

    @UiThread
    public RegisterPhoneInputActivity_ViewBinding(RegisterPhoneInputActivity target) {
        // Looks views up in the decor view, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterPhoneInputActivity_ViewBinding(RegisterPhoneInputActivity target, View source) {
        this.target = target;
        target.mPhoneInput = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mPhoneInput'", SHEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new RegisterPhoneInputClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterPhoneInputActivity target = this.target;
        // target serves as the bound flag: a repeated unbind throws rather than touching the
        // nulled nextView.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mPhoneInput = null;
        target.mBtnNext = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
