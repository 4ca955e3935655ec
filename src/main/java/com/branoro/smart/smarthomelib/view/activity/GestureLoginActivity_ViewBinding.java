/*
 * Binds the login gesture activity's three views and sets click listeners on its two buttons. The
 * button views are kept in fields so unbind can detach those listeners.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import app.client.core.home.R;
import app.ui.callback.GestureLoginViewClickA;
import app.ui.callback.GestureLoginViewClickB;

public class GestureLoginActivity_ViewBinding implements Unbinder {
  public GestureLoginActivity activity;

  /**
   * Both button fields are kept only so unbind can detach the listeners and drop the references.
   */
  public View loginPswVerifyView;

  public View switchOtherAccountsView;

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLoginActivity_ViewBinding(GestureLoginActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if the id is missing or the type does not match; the quoted
    // text names the field.
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern,
        "field 'mLockPatternView'", LockPatternView.class);
    target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'mUserIconView'", ImageView.class);
    target.mDrawInstruction = Utils.findRequiredViewAsType(source, R.id.draw_instruction,
        "field 'mDrawInstruction'", TextView.class);
    View view;
    // "method 'onClick'" names the target method in the error thrown when this required view is
    // absent.
    view = Utils.findRequiredView(source, R.id.login_psw_verify, "method 'onClick'");
    loginPswVerifyView = view;
    // Click listener built with this binding and the target activity.
    view.setOnClickListener(new GestureLoginViewClickA(this, target));
    view = Utils.findRequiredView(source, R.id.switch_other_accounts, "method 'onClick'");
    switchOtherAccountsView = view;
    view.setOnClickListener(new GestureLoginViewClickB(this, target));
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLoginActivity target = activity;
    // A second unbind throws, because the first set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mLockPatternView = null;
    target.mUserIconView = null;
    target.mDrawInstruction = null;

    // Listeners are detached before the fields are cleared; otherwise the views would still point
    // into the unbound activity.
    loginPswVerifyView.setOnClickListener(null);
    loginPswVerifyView = null;
    switchOtherAccountsView.setOnClickListener(null);
    switchOtherAccountsView = null;
  }
}
