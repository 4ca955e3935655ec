/*
 * Binds the two password inputs and the confirm button of ModifyPswActivity and wires confirm
 * clicks to a listener, keeping the view in confirmView so that unbind can detach it. Construction
 * fails if any id is missing or has the wrong type, and unbind may run only once.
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

import app.ui.callback.ModifyPswConfirmClick;

public class ModifyPswActivity_ViewBinding implements Unbinder {
    public ModifyPswActivity target;
    public View confirmView;

    @UiThread
    public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPswActivity_ViewBinding(ModifyPswActivity target, View source) {
        this.target = target;
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", SHEditText.class);
        target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'mEtConfirmPassword'", SHEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onConfirmAndLoginBtnClick'");
        // One lookup serves as both the Button field and the click view; castView fails if that
        // view is not a Button.
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new ModifyPswConfirmClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a repeated unbind throw at the check above before any field
        // is touched.
        this.target = null;
        target.mEtPassword = null;
        target.mEtConfirmPassword = null;
        target.mBtnConfirm = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
