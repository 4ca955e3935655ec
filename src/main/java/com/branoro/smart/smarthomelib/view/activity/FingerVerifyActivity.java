/*
 * Supplies FingerBaseActivity with the layout, message handler and dialog callbacks for
 * fingerprint re-verification. Apart from the concrete handler and callback classes, each created
 * new and holding this activity, the hooks match the login screen.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.os.Handler;

import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.client.core.home.R;
import app.ui.callback.FingerVerifyHandler;
import app.ui.callback.FingerVerifyPswVerifyCallback;
import app.ui.callback.FingerVerifyLoginPswCallback;
import app.ui.callback.FingerVerifyEmptyCallback;

/**
 * Verifies identity by fingerprint when the app returns to the front; after too many failures only the login password or another account remains.
 */
public class FingerVerifyActivity extends FingerBaseActivity {

    @Override
    public int layoutId() {
        return R.layout.activity_finger_verify;
    }

    @Override
    public Handler newHandler() {
        return new FingerVerifyHandler(this);
    }

    @Override
    public FingerVerifyDialog.ClickCallback newConfirmCallback() {
        return new FingerVerifyLoginPswCallback(this);
    }

    @Override
    public FingerVerifyDialog.ClickCallback newCancelCallback() {
        return new FingerVerifyEmptyCallback(this);
    }

    @Override
    public LoginPswVerifyDialog.VerifyCallback newPswVerifyCallback(LoginPswVerifyDialog dialog) {
        // Only the password callback receives the dialog instance as well as this activity.
        return new FingerVerifyPswVerifyCallback(this, dialog);
    }
}
