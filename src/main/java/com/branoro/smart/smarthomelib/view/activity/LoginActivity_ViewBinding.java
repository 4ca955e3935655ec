/*
 * Binds LoginActivity's views by resource id and routes five click targets to it through listener
 * objects. unbind clears the activity's fields and detaches every listener. The login button and
 * version text are each looked up once and serve both as activity fields and as click sources. The
 * forget, register and gray-mode views are held only here, so their listeners can be removed
 * later.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.core.main.home.R;
import app.ui.callback.LoginBindingClickOne;
import app.ui.callback.LoginBindingClickTwo;
import app.ui.callback.LoginBindingClickThree;
import app.ui.callback.LoginBindingClickFour;
import app.ui.callback.LoginBindingClickFive;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Target activity. unbind sets it to null, which makes a repeated unbind throw instead of
     * running twice.
     */
    public LoginActivity activity;

    public View grayControlView;
    public View loginButtonView;
    public View versionInfoView;
    public View forgetView;
    public View registView;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Looks views up from the decor view, so it must run after the activity's content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.activity = target;
        target.phoneInput = Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'phoneInput'", SHEditText.class);
        target.passwordInput = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'passwordInput'", SHEditText.class);

        // The required lookup throws, with this description naming the field and method, if the id
        // is missing. castView then checks that the view is a Button.
        View loginButton = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
        target.btnLogin = Utils.castView(loginButton, R.id.btn_login, "field 'btnLogin'", Button.class);
        loginButtonView = loginButton;
        loginButton.setOnClickListener(new LoginBindingClickOne(this, target));

        View versionInfo = Utils.findRequiredView(source, R.id.tv_version_info, "field 'tvVersionInfo' and method 'onClick'");
        target.tvVersionInfo = Utils.castView(versionInfo, R.id.tv_version_info, "field 'tvVersionInfo'", TextView.class);
        versionInfoView = versionInfo;
        versionInfo.setOnClickListener(new LoginBindingClickTwo(this, target));

        // The header is bound as a plain View and gets no click listener.
        target.headerView = Utils.findRequiredView(source, R.id.layout_header, "field 'headerView'");
        forgetView = Utils.findRequiredView(source, R.id.tv_forget, "method 'onClick'");
        forgetView.setOnClickListener(new LoginBindingClickThree(this, target));
        registView = Utils.findRequiredView(source, R.id.tv_regist, "method 'onClick'");
        registView.setOnClickListener(new LoginBindingClickFour(this, target));
        grayControlView = Utils.findRequiredView(source, R.id.gray_control_entry, "method 'onClick'");
        grayControlView.setOnClickListener(new LoginBindingClickFive(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = activity;
        // Guards against unbinding twice, since the view fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.phoneInput = null;
        target.passwordInput = null;
        target.btnLogin = null;
        target.tvVersionInfo = null;
        target.headerView = null;

        // Detaching each listener drops its hold on this binding and the activity. The view fields
        // are nulled only after that.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        versionInfoView.setOnClickListener(null);
        versionInfoView = null;
        forgetView.setOnClickListener(null);
        forgetView = null;
        registView.setOnClickListener(null);
        registView = null;
        grayControlView.setOnClickListener(null);
        grayControlView = null;
    }
}
