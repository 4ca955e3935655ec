/*
 * Lets the user choose between no lock, gesture lock and fingerprint, and shows which one
 * SecurityHelper reports as current. refreshViews turns that mode into check marks and the
 * visibility of the modify-gesture row. It runs in initView and again on every resume, so changes
 * made on other screens show up on return. onClick starts a change only when the tapped mode
 * differs from the current one: none asks for the login password, gesture opens
 * GestureLockSetupActivity, and fingerprint opens FingerVerifyDialog with the shared handler.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.base.core.common.utils.ToastUtils;
import app.client.core.home.R;
import app.core.main.common.utils.LoginUtils;
import app.device.status.SecurityHelper;
import app.ui.callback.SecuritySetFingerCallback;
import app.ui.callback.SecuritySetHandler;
import app.ui.callback.SecuritySetPswVerifyCallback;

/**
 * Security settings: no lock, gesture lock or fingerprint. Turning the lock off asks for the login
 * password; the fingerprint is checked once before it becomes the mode.
 */
public class SecuritySetActivity extends AppBaseActivity {

    public ImageView mNoneCheck;
    public ImageView mGestureCheck;
    public ImageView mFingerCheck;
    public View mModifyGestureView;

    /**
     * Passed to FingerVerifyDialog, so the dialog's results come back through SecuritySetHandler
     * on this activity; onDestroy clears its messages.
     */
    public Handler mHandler = new SecuritySetHandler(this);
    /**
     * Holds the last dialog made by showFingerVerifyDialog; each call replaces it.
     */
    public FingerVerifyDialog mVerifyDialog;

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_set);
    }

    @Override
    public void initView() {
        super.initView();
        refreshViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshViews();
    }

    public void refreshViews() {
        // Returns quietly while the check views are not bound, so initView and onResume can each
        // call this whatever order they run in.
        if (mNoneCheck == null) {
            return;
        }
        String mode = SecurityHelper.getSecurityMode();
        boolean gesture = TextUtils.equals(mode, SecurityHelper.SECURITY_GESTURE_MODE);
        boolean finger = TextUtils.equals(mode, SecurityHelper.SECURITY_FINGERPRINT_MODE);
        // Any mode other than gesture or fingerprint, including an unknown or null one, shows the
        // none check.
        mNoneCheck.setVisibility(!gesture && !finger ? View.VISIBLE : View.INVISIBLE);
        mGestureCheck.setVisibility(gesture ? View.VISIBLE : View.INVISIBLE);
        mFingerCheck.setVisibility(finger ? View.VISIBLE : View.INVISIBLE);
        // GONE rather than INVISIBLE, so the modify-gesture row takes no space unless gesture mode
        // is on.
        mModifyGestureView.setVisibility(gesture ? View.VISIBLE : View.GONE);
    }

    public void onClick(View view) {
        int id = view.getId();
        // Read once per click and compared in each branch, so tapping the mode that is already
        // active does nothing.
        String mode = SecurityHelper.getSecurityMode();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.layout_security_none) {
            if (!TextUtils.equals(mode, SecurityHelper.SECURITY_NONE_MODE)) {
                // Turning the lock off needs the login password, checked in the same dialog
                // SecurityLockActivity uses, with the same argument.
                LoginPswVerifyDialog dialog = new LoginPswVerifyDialog(this, 16);
                dialog.setVerifyCallback(new SecuritySetPswVerifyCallback(this, dialog));
                dialog.show();
            }
        } else if (id == R.id.layout_security_gesture) {
            if (!TextUtils.equals(mode, SecurityHelper.SECURITY_GESTURE_MODE)) {
                startActivity(new Intent(this, GestureLockSetupActivity.class));
            }
        } else if (id == R.id.layout_security_finger) {
            if (!TextUtils.equals(mode, SecurityHelper.SECURITY_FINGERPRINT_MODE)) {
                showFingerVerifyDialog();
            }
        } else if (id == R.id.layout_modify_gesture) {
            // Changing the gesture goes through SecurityLockActivity, which checks the current
            // pattern first.
            startActivity(new Intent(this, SecurityLockActivity.class));
        } else if (id == R.id.layout_modify_password) {
            ModifyPswVerifyActivity.start(this);
        }
    }

    public void showFingerVerifyDialog() {
        // Needs both the fingerprint hardware and at least one enrolled fingerprint; otherwise a
        // toast is shown and no dialog opens.
        if (!SecurityHelper.isFingerprintHardwareDetected(this) || !SecurityHelper.hasEnrolledFingerprints(this)) {
            ToastUtils.show(R.string.signin_no_fingerprint);
            return;
        }
        mVerifyDialog = new FingerVerifyDialog(this, mHandler);
        mVerifyDialog.setCancelClickCallback(new SecuritySetFingerCallback(this));
        mVerifyDialog.show();
    }

    /**
     * The login password failed too often: the session is dropped and the login screen opens.
     */
    public void loginOutSuccess() {
        LoginUtils.clearLoginState(this);
        // Same sign-out path as in SecurityLockActivity: login state cleared, then LoginActivity
        // with CLEAR_TOP.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Drops any message the fingerprint dialog has left pending before the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
