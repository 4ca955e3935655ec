/*
 * Binds FingerLoginActivity's user icon field and attaches click listeners to three required
 * views: the fingerprint icon, the password option and the account switch. The two-argument
 * constructor does the work, and the one-argument form searches the window's decor view. unbind
 * reverses every step and may run only once, because it clears target and throws on a second call.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import app.client.core.home.R;
import app.ui.callback.FingerLoginClickListener;
import app.ui.callback.FingerLoginClickListenerAlt;
import app.ui.callback.FingerLoginClickListenerSecond;

public class FingerLoginActivity_ViewBinding implements Unbinder {
    public FingerLoginActivity target;
    public View fingerView;
    public View pswView;
    public View switchView;

    @UiThread
    public FingerLoginActivity_ViewBinding(FingerLoginActivity target) {
        // Uses the whole window as the search root, so the activity's content view must already be
        // set when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FingerLoginActivity_ViewBinding(FingerLoginActivity target, View source) {
        this.target = target;
        target.mUserIconView = Utils.findRequiredViewAsType(source, R.id.user_pic, "field 'mUserIconView'", ImageView.class);
        // findRequiredView throws if the id is absent from source; the quoted text only names the
        // member in that error message.
        View view = Utils.findRequiredView(source, R.id.finger_verify_icon, "method 'onClick'");
        fingerView = view;
        view.setOnClickListener(new FingerLoginClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.login_psw_verify, "method 'onClick'");
        pswView = view;
        view.setOnClickListener(new FingerLoginClickListenerAlt(this, target));
        view = Utils.findRequiredView(source, R.id.switch_other_accounts, "method 'onClick'");
        switchView = view;
        view.setOnClickListener(new FingerLoginClickListenerSecond(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        FingerLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mUserIconView = null;
        // Listeners are removed before the view references are dropped, so no view keeps a
        // listener that refers back to this binding and the activity.
        fingerView.setOnClickListener(null);
        fingerView = null;
        pswView.setOnClickListener(null);
        pswView = null;
        switchView.setOnClickListener(null);
        switchView = null;
    }
}
