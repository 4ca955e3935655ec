/*
 * Checks the current gesture pattern before it may be changed. initView loads the stored encrypted
 * pattern. If SecurityHelper reports no attempts left, it also disables the pattern view and asks
 * for the login password instead. Each drawn pattern is encrypted and compared with the stored
 * value. A match resets the attempt count and posts a delayed message to SecurityLockHandler; a
 * miss saves one fewer attempt and posts at once. The handler carries every follow-up step, so
 * onDestroy removes its pending messages.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.client.core.home.R;
import app.core.main.common.utils.LoginUtils;
import app.device.status.SecurityHelper;
import app.ui.callback.SecurityLockHandler;
import app.ui.callback.SecurityLockPswVerifyCallback;

import java.util.List;

/**
 * Changing the gesture lock: the current pattern (or, once the attempts are used up, the login
 * password) is asked first, then the set-up screen opens.
 */
public class SecurityLockActivity extends AppBaseActivity implements LockPatternView.OnPatternListener {

    public LockPatternView mLockPatternView;
    public TextView mDrawInstruction;

    /**
     * Built with this activity. onPatternDetected posts message codes to it, and onDestroy clears
     * them.
     */
    public Handler mHandler = new SecurityLockHandler(this);
    /**
     * Read once in initView from the SECURITY_GESTURE_CIPHER key; a value stored later is not seen
     * by this instance.
     */
    public String mSetPatternCode;

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_lock);
    }

    @Override
    public void initView() {
        super.initView();
        mSetPatternCode = (String) SharedPrefs.get(this, "SECURITY_GESTURE_CIPHER", "");
        mLockPatternView.setOnPatternListener(this);
        // Checked on entry, so a user who ran out of attempts earlier cannot get a fresh try by
        // reopening the screen.
        if (SecurityHelper.getRemainVerifyNum() <= 0) {
            mLockPatternView.disableInput();
            showLoginPswVerifyDialog();
        }
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternCleared() {
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        // Encrypted forms are compared: the drawn cells become a string, are encrypted through
        // SecurityHelper, and are matched against the stored cipher.
        String encodePatternCode = SecurityHelper.encryptPattern(this, LockPatternView.patternToString(pattern));
        if (TextUtils.equals(encodePatternCode, mSetPatternCode)) {
            SecurityHelper.resetVerifyNums();
            ToastUtils.show(R.string.verification_success);
            // The follow-up step runs 500 ms after the success toast.
            mHandler.sendEmptyMessageDelayed(2, 500);
        } else {
            // Example: with 3 attempts left, a miss shows and saves 2. At 0 the result would be -1
            // and is clamped back to 0, so the stored count never goes negative.
            int remainVerifyNum = SecurityHelper.getRemainVerifyNum() - 1;
            if (remainVerifyNum < 0) {
                remainVerifyNum = 0;
            }
            mDrawInstruction.setText(
                    String.format(getString(R.string.password_wrong_entered_mited_number), remainVerifyNum));
            mDrawInstruction.setTextColor(getResources().getColor(R.color.security_error_color));
            SharedPrefs.put(this, "KEY_NUM_REMAIN_VERIFY", remainVerifyNum);
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            // Unlike a match, the error step is posted with no delay.
            mHandler.sendEmptyMessage(3);
        }
    }

    public void onClick(View view) {
        if (view.getId() == R.id.login_psw_verify) {
            showLoginPswVerifyDialog();
        }
    }

    public void showLoginPswVerifyDialog() {
        // SecurityLockPswVerifyCallback gets both the activity and the dialog, so the outcome of
        // the password check is handled there.
        LoginPswVerifyDialog dialog = new LoginPswVerifyDialog(this, 16);
        dialog.setVerifyCallback(new SecurityLockPswVerifyCallback(this, dialog));
        dialog.show();
    }

    /**
     * The login password failed too often: the session is dropped and the login screen opens.
     */
    public void loginOutSuccesss() {
        LoginUtils.clearLoginState(this);
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP drops the activities above an existing LoginActivity in the task instead of
        // stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Removes every pending message, including the delayed one, so none reaches the handler
        // after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
