/*
 * Binds the code and password inputs and the confirm button of ModifyMobilePswActivity, and routes
 * confirm clicks through a listener kept in confirmView so that unbind can remove it. Every id is
 * required, so a missing view or a wrong type makes construction fail. unbind nulls target first,
 * so a second call throws.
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

import app.ui.callback.ModifyMobilePswConfirmClick;

public class ModifyMobilePswActivity_ViewBinding implements Unbinder {
    public ModifyMobilePswActivity target;
    public View confirmView;

    @UiThread
    public ModifyMobilePswActivity_ViewBinding(ModifyMobilePswActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyMobilePswActivity_ViewBinding(ModifyMobilePswActivity target, View source) {
        this.target = target;
        target.mEtVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'mEtVerifyCode'", SHEditText.class);
        target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'mEtPassword'", SHEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'modifyPassword'");
        // The same view becomes the typed Button field and, through confirmView, the click source.
        target.mBtnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'", Button.class);
        confirmView = view;
        view.setOnClickListener(new ModifyMobilePswConfirmClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyMobilePswActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEtVerifyCode = null;
        target.mEtPassword = null;
        target.mBtnConfirm = null;
        // The listener is removed before the reference is dropped, as the view may outlive this
        // binding.
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
