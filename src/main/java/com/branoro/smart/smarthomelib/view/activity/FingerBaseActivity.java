/*
 * Base screen for fingerprint unlock. Subclasses supply the layout, the Handler and the dialog
 * callbacks. initView shows a default avatar, then either sends message 4 to that Handler when
 * SecurityHelper reports no attempts left or opens FingerVerifyDialog, and finally asks the
 * presenter for user info to load the real avatar. The other ways out are the login password
 * dialog, which first checks for a stored access token, and opening LoginActivity. onDestroy drops
 * any Handler messages still queued.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.presenter.FingerVerifyContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.FingerVerifyDialog;
import com.branoro.smart.smarthomelib.view.widget.dialog.LoginPswVerifyDialog;

import app.shared.base.common.util.DensityUtils;
import app.base.utils.SharedPrefs;
import app.client.core.home.R;
import app.home.presenter.FingerVerifyPresenter;
import app.device.status.SecurityHelper;

import org.json.JSONObject;

import logging.core.Logger;

/**
 * Fingerprint screen: verifies by fingerprint; after too many failures only the login password or
 * another account remains. Each subclass gives its layout and the handler and callbacks it wires.
 */
public abstract class FingerBaseActivity extends AppBaseActivity<FingerVerifyPresenter> implements FingerVerifyContract.View {

    /**
     * Avatar size in dp; dp2px converts it to pixels before Glide resizes the image to it.
     */
    public static final int USER_ICON_WIDTH = 75;
    public static final int USER_ICON_HEIGHT = 75;

    public ImageView mUserIconView;

    public boolean isFromWelcome = false;

    /**
     * Runs during construction, before any subclass field initializer or onCreate, so newHandler
     * must not depend on subclass fields.
     */
    public Handler mHandler = newHandler();
    public FingerVerifyDialog mVerifyDialog;

    public abstract int layoutId();

    public abstract Handler newHandler();

    public abstract FingerVerifyDialog.ClickCallback newConfirmCallback();

    public abstract FingerVerifyDialog.ClickCallback newCancelCallback();

    public abstract LoginPswVerifyDialog.VerifyCallback newPswVerifyCallback(LoginPswVerifyDialog dialog);

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
    }

    @Override
    public void initView() {
        super.initView();
        // Defaults to false when the screen was opened without this extra.
        isFromWelcome = getIntent().getBooleanExtra("KEY_VERIFY_FROM_WELCOME", false);
        RequestOptions options = new RequestOptions().circleCrop().override(DensityUtils.dp2px(this, USER_ICON_WIDTH),
                DensityUtils.dp2px(this, USER_ICON_HEIGHT));
        Glide.with(this)
                .load(R.drawable.ic_demo_avatar)
                .apply(options)
                .into(mUserIconView);
        // Zero or negative remaining attempts skip the fingerprint dialog; the Handler's case for
        // message 4 decides what shows instead.
        if (SecurityHelper.getRemainVerifyNum() <= 0) {
            mHandler.sendEmptyMessage(4);
        } else {
            showFingerVerifyDialog();
        }
        // Runs in either branch, so the avatar updates even when all attempts are used up.
        mBasePresenter.loadUserInfo();
    }

    @Override
    public void onGetUserInfoSuccess(String data) {
        try {
            JSONObject json = new JSONObject(data);
            String avatarUrl = json.optString("profilePhoto");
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

    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.finger_verify_icon) {
            showFingerVerifyDialog();
        } else if (id == R.id.login_psw_verify) {
            verifyLoginPsw();
        } else if (id == R.id.switch_other_accounts) {
            startActivity(new Intent(this, LoginActivity.class));
        }
    }

    public void showFingerVerifyDialog() {
        // A second tap while the dialog is showing is ignored, so dialogs do not stack; once
        // dismissed, it is replaced by a fresh dialog with new callbacks.
        if (mVerifyDialog != null && mVerifyDialog.isShowing()) {
            return;
        }
        mVerifyDialog = new FingerVerifyDialog(this, mHandler);
        mVerifyDialog.setConfirmClickCallback(newConfirmCallback());
        mVerifyDialog.setCancelClickCallback(newCancelCallback());
        mVerifyDialog.show();
    }

    /**
     * 登录密码验证
     */
    public void verifyLoginPsw() {
        String accessToken = (String) SharedPrefs.get(this, "access_token", "");
        // An empty token means the account is signed out; the dialog offers to log in again and
        // opens LoginActivity with CLEAR_TOP.
        if (TextUtils.isEmpty(accessToken)) {
            new RxDialogSimple(this)
                    .setTitle(getResources().getString(R.string.notify))
                    .setContent(getResources().getString(R.string.account_has_login_out))
                    .setSure(getResources().getString(R.string.re_logged_in))
                    .setSureListener((v, dlg) -> {
                        Intent intent = new Intent(this, LoginActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    })
                    .show();
            return;
        }
        LoginPswVerifyDialog dialog = new LoginPswVerifyDialog(this, 16);
        // The subclass's callback receives this dialog instance.
        dialog.setVerifyCallback(newPswVerifyCallback(dialog));
        dialog.show();
    }

    // 屏蔽所有按键（包括返回键）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void onLoginOutSuccess() {
        Intent intent = new Intent(this, LoginActivity.class);
        // CLEAR_TOP removes any activities above an existing LoginActivity in the task; finish
        // then closes this screen whether or not it was among them.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    public void onDestroy() {
        if (null != mHandler) {
            // Removes every pending message and callback, including the one sent from initView, so
            // none reaches the Handler after the screen is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
