/*
 * Binds a ModifyPswVerifyActivity to its layout. The constructor finds the old- and new-password
 * SHEditText inputs and the next button by id and writes them into the activity's fields. It then
 * attaches a ModifyPswVerifyNextClick listener that holds both this binding and the activity.
 * unbind undoes each step and may run only once.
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

import app.ui.callback.ModifyPswVerifyNextClick;

public class ModifyPswVerifyActivity_ViewBinding implements Unbinder {
    public ModifyPswVerifyActivity target;
    /**
     * Keeps the next button apart from the activity's mBtnNext, so unbind can still detach the
     * click listener after that field has been nulled.
     */
    public View nextView;

    @UiThread
    public ModifyPswVerifyActivity_ViewBinding(ModifyPswVerifyActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set; otherwise the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPswVerifyActivity_ViewBinding(ModifyPswVerifyActivity target, View source) {
        this.target = target;
        target.mEtOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'mEtOldPassword'", SHEditText.class);
        target.mEtNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'mEtNewPassword'", SHEditText.class);
        View view = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext' and method 'onNextBtnClick'");
        target.mBtnNext = Utils.castView(view, R.id.btn_next, "field 'mBtnNext'", Button.class);
        nextView = view;
        view.setOnClickListener(new ModifyPswVerifyNextClick(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPswVerifyActivity target = this.target;
        // target doubles as the "still bound" flag. A second unbind finds it null and throws
        // instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mEtOldPassword = null;
        target.mEtNewPassword = null;
        target.mBtnNext = null;
        nextView.setOnClickListener(null);
        nextView = null;
    }
}
