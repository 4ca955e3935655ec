/*
 * Asks the user to redraw a saved gesture pattern, in the same way as GestureLoginActivity but
 * with its own layout, handler and password callback. The drawn cells become a string that
 * SecurityHelper encrypts, and the result is compared with the cipher stored under
 * SECURITY_GESTURE_CIPHER; an empty cipher finishes the activity. Misses lower and save the
 * remaining-attempt count. At zero, a non-cancelable dialog offers password verification or
 * LoginActivity. Handler codes 1, 2 and 3 signal start, match and miss, and all key presses are
 * consumed.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.presenter.GestureVerifyContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.LockPatternView;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.shared.base.common.util.DensityUtils;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.client.core.home.R;
import app.client.core.home.R2;
import app.home.presenter.GestureVerifyPresenter;
import app.device.status.SecurityHelper;
import app.ui.callback.GestureVerifyHandler;
import app.ui.callback.GestureVerifyPswCallback;

import java.util.List;

import org.json.JSONObject;

import logging.core.Logger;

public class GestureVerifyActivity extends AppBaseActivity<GestureVerifyPresenter> implements LockPatternView.OnPatternListener, GestureVerifyContract.View {

    /**
     * Icon size in dp, converted to pixels with dp2px for Glide.
     */
    public static final int USER_ICON_WIDTH = 75;
    public static final int USER_ICON_HEIGHT = 75;

    public static final int VERIFY_LEAST_FOUR_POINTS = 5;

    @BindView(R2.id.user_pic)
    public ImageView mUserIconView;
    @BindView(R2.id.lock_pattern)
    public LockPatternView mLockPatternView;
    @BindView(R2.id.draw_instruction)
    public TextView mDrawInstruction;

    /**
     * Taken from the KEY_VERIFY_FROM_WELCOME extra; defaults to false.
     */
    public boolean isFromWelcome = false;

    /**
     * Gets code 1 at start, 2 after a match with a 500 ms delay, and 3 after a miss.
     */
    public Handler mHandler = new GestureVerifyHandler(this);
    /**
     * Saved pattern in encrypted form; empty means nothing to verify.
     */
    public String mSetPatternCode;

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gesture_verify);
    }

    @Override
    public void initView() {
        super.initView();
        isFromWelcome = getIntent().getBooleanExtra("KEY_VERIFY_FROM_WELCOME", false);
        // A missing key returns "", which leads into the finish() branch.
        mSetPatternCode = (String) SharedPrefs.get(this, "SECURITY_GESTURE_CIPHER", "");
        if (TextUtils.isEmpty(mSetPatternCode)) {
            finish();
            return;
        }
        // The default avatar is shown first, cropped to a 75 dp circle.
        RequestOptions options = new RequestOptions().circleCrop().override(DensityUtils.dp2px(this, USER_ICON_WIDTH),
                DensityUtils.dp2px(this, USER_ICON_HEIGHT));
        Glide.with(this)
                .load(R.drawable.ic_demo_avatar)
                .apply(options)
                .into(mUserIconView);

        mDrawInstruction.setVisibility(View.INVISIBLE);
        mLockPatternView.setOnPatternListener(this);
        // Drawing is blocked before the attempt check, so the fallback dialog can appear with
        // input off.
        mLockPatternView.disableInput();
        // A count of 0 or less opens the fallback dialog; otherwise message 1 starts verification.
        int verifyNum = SecurityHelper.getRemainVerifyNum();
        if (verifyNum <= 0) {
            showOtherVerifyDialog();
        } else {
            mHandler.sendEmptyMessage(1);
        }
        // Requested in every case; the reply arrives in onGetUserInfoSuccess.
        mBasePresenter.loadUserInfo();
    }

    @Override
    public void onGetUserInfoSuccess(String data) {
        // Any parse or load error is logged, and the default avatar remains.
        try {
            JSONObject json = new JSONObject(data);
            String avatarUrl = json.optString("profilePhoto");
            if (TextUtils.isEmpty(avatarUrl)) {
                avatarUrl = "";
            }
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_demo_avatar)
                    .circleCrop()
                    .override(DensityUtils.dp2px(this, USER_ICON_WIDTH), DensityUtils.dp2px(this,
                            USER_ICON_HEIGHT));
            Glide.with(this)
                    .load(avatarUrl)
                    .apply(options)
                    .into(mUserIconView);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    @Override
    public void onPatternStart() {
        Logger.debug("onPatternStart");
    }

    @Override
    public void onPatternCleared() {
        Logger.debug("onPatternCleared");
    }

    @Override
    public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
        Logger.debug("onPatternCellAdded");
    }

    @Override
    public void onPatternDetected(List<LockPatternView.Cell> pattern) {
        Logger.debug("onPatternDetected");
        // The encoded and encrypted string is compared with the stored cipher through null-safe
        // TextUtils.equals.
        String userPatternCode = LockPatternView.patternToString(pattern);
        String encodePatternCode = SecurityHelper.encryptPattern(this, userPatternCode);

        if (TextUtils.equals(encodePatternCode, mSetPatternCode)) {
            ToastUtils.show(R.string.verification_success);
            mHandler.sendEmptyMessageDelayed(2, 500);
        } else {
            // One attempt is taken off and the result clamped at zero. With 2 left, a miss shows
            // and saves 1; with 0 left, it stays 0.
            int remainVerifyNum = SecurityHelper.getRemainVerifyNum() - 1;
            if (remainVerifyNum < 0) {
                remainVerifyNum = 0;
            }
            mDrawInstruction.setVisibility(View.VISIBLE);
            mDrawInstruction.setText(
                    String.format(getString(R.string.password_wrong_entered_mited_number), remainVerifyNum));
            mDrawInstruction.setTextColor(getResources().getColor(R.color.security_error_color));
            // Writes the new count under KEY_NUM_REMAIN_VERIFY.
            SharedPrefs.put(GestureVerifyActivity.this, "KEY_NUM_REMAIN_VERIFY", remainVerifyNum);
            mHandler.sendEmptyMessage(3);
            mLockPatternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        }

    }

    /**
     * One handler for both buttons, split by view id.
     */
    @OnClick({R2.id.login_psw_verify, R2.id.switch_other_accounts})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.login_psw_verify) {
            verifyLoginPsw();

        } else if (id == R.id.switch_other_accounts) {
            showSwitchAccountDialog();

        }

    }

    /**
     * Forces the zero-attempt state: text shows 0, input is off, and a two-button dialog opens.
     */
    public final void showOtherVerifyDialog() {
        mDrawInstruction.setVisibility(View.VISIBLE);
        mDrawInstruction.setText(String.format(getString(R.string.password_wrong_entered_mited_number), 0));
        mDrawInstruction.setTextColor(getResources().getColor(R.color.security_error_color));
        mLockPatternView.disableInput();

        RxDialogSimple dialog = new RxDialogSimple(this)
                .setTitle(getResources().getString(R.string.verify_login_password))
                .setContent(getResources().getString(R.string.gesture_code_failed_reached_limit))
                .setSure(getResources().getString(R.string.verify_login_password))
                .setCancel(getResources().getString(R.string.switch_other_accounts))
                .setSureListener((v, dlg) -> {
                    verifyLoginPsw();
                })
                .setCancelListener((v, dlg) -> {
                    showSwitchAccountDialog();
                });
        // Back and outside taps cannot close it; one of the two buttons must be used.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 登录密码验证
     */
    private void verifyLoginPsw() {
        // With no access token, a notice dialog appears whose button opens LoginActivity with
        // CLEAR_TOP; the password dialog is not shown.
        String accessToken = (String) SharedPrefs.get(this, "access_token", "");
        if (TextUtils.isEmpty(accessToken)) {
            RxDialogSimple dialog = new RxDialogSimple(this)
                    .setTitle(getResources().getString(R.string.notify))
                    .setContent(getResources().getString(R.string.account_has_login_out))
                    .setSure(getResources().getString(R.string.re_logged_in))
                    .setSureListener((v, dlg) -> {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    });
            dialog.show();
            return;
        }
        LoginPswVerifyDialog mVerifyDialog = new LoginPswVerifyDialog(this, 16);
        // GestureVerifyPswCallback receives the activity and the dialog it reports for.
        mVerifyDialog.setVerifyCallback(new GestureVerifyPswCallback(this, mVerifyDialog));
        mVerifyDialog.show();
    }

    /**
     * Opens LoginActivity with no flags and does not finish this activity.
     */
    private void showSwitchAccountDialog() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
    }

    // 屏蔽所有按键（包括返回键）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming every key-down keeps the back key from leaving this screen.
        return true;
    }

    @Override
    public void onLoginOutSuccess() {
        // Restores the default avatar, then opens LoginActivity with CLEAR_TOP and finishes.
        RequestOptions options = new RequestOptions().circleCrop().override(DensityUtils.dp2px(this, USER_ICON_WIDTH),
                DensityUtils.dp2px(this, USER_ICON_HEIGHT));
        Glide.with(this)
                .load(R.drawable.ic_demo_avatar)
                .apply(options)
                .into(mUserIconView);

        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // Clears pending messages, including the delayed success message, before teardown.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

}
