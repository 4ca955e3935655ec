/*
 * Wires the setup activity's two views by id for ButterKnife and clears them again on unbind.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.smarthomelib.view.widget.LockPatternView;

import app.client.core.home.R;

public class GestureLockSetupActivity_ViewBinding implements Unbinder {
  public GestureLockSetupActivity activity;

  @UiThread
  public GestureLockSetupActivity_ViewBinding(GestureLockSetupActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GestureLockSetupActivity_ViewBinding(GestureLockSetupActivity target, View source) {
    this.activity = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.mLockPatternView = Utils.findRequiredViewAsType(source, R.id.lock_pattern,
        "field 'mLockPatternView'", LockPatternView.class);
    target.mDrawInstruction = Utils.findRequiredViewAsType(source, R.id.draw_instruction,
        "field 'mDrawInstruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GestureLockSetupActivity target = this.activity;
    // A second unbind fails fast because activity was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mLockPatternView = null;
    target.mDrawInstruction = null;
  }
}
