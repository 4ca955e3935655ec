/*
 * Supplies FingerBaseActivity with the layout, message handler and dialog callbacks for the
 * fingerprint login screen. Every hook builds a new object that holds this activity, so the
 * screen's behaviour lives in those handler and callback classes rather than here.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.os.Handler;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.client.core.home.R;
import app.ui.callback.FingerLoginHandler;
import app.ui.callback.LoginPswVerifyCallback;
import app.ui.callback.FingerVerifyCallback;
import app.ui.callback.FingerLoginVerifyCallback;

/**
 * Unlocks the app by fingerprint at start; after too many failures only the login password or another account remains.
 */
public class FingerLoginActivity extends FingerBaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_finger_login;
    }

    @Override
    public Handler newHandler() {
        return new FingerLoginHandler(this);
    }

    @Override
    public FingerVerifyDialog.ClickCallback newConfirmCallback() {
        return new FingerVerifyCallback(this);
    }

    @Override
    public FingerVerifyDialog.ClickCallback newCancelCallback() {
        return new FingerLoginVerifyCallback(this);
    }

    @Override
    public LoginPswVerifyDialog.VerifyCallback newPswVerifyCallback(LoginPswVerifyDialog dialog) {
        // Only the password callback is also given the dialog instance passed in, alongside this
        // activity.
        return new LoginPswVerifyCallback(this, dialog);
    }
}
