/*
 * Collects the old password and a new one, both hidden, and enables Next only when the old one is
 * non-empty and the new one has at least six characters. Next reads the stored mobile number from
 * shared preferences and hands the phone, old password and new password to the presenter's
 * resetPassword. Success returns RESULT_OK to the caller and finishes; failure only dismisses the
 * loading dialog and leaves the input as it is.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Button;

import butterknife.BindView;

import com.branoro.smart.R;
import com.branoro.smart.R2;
import com.branoro.smart.smarthomelib.presenter.ModifyPswVerifyContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.base.utils.SharedPrefs;
import app.home.presenter.ModifyPswVerifyPresenter;
import app.ui.callback.ModifyPswVerifyInputWatcher;
import app.ui.callback.ModifyPswVerifyInputWatcherAlt;

/**
 * Change password: the old password and a new one; on success the account is signed in again with
 * the new password and the screen closes.
 */
public class ModifyPswVerifyActivity extends AppBaseActivity<ModifyPswVerifyPresenter> implements ModifyPswVerifyContract.View {
    /**
     * For example, a new password of 5 characters keeps Next disabled, while 6 enables it if the
     * old field is not empty.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    @BindView(R2.id.et_old_password)
    public SHEditText mEtOldPassword;
    @BindView(R2.id.et_new_password)
    public SHEditText mEtNewPassword;
    @BindView(R2.id.btn_next)
    public Button mBtnNext;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ModifyPswVerifyActivity.class));
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_modify_psw_verify);
    }

    @Override
    public void initView() {
        super.initView();
        mEtOldPassword.hidePassword();
        mEtNewPassword.hidePassword();
        mEtOldPassword.setTextChangeNoticeCallback(new ModifyPswVerifyInputWatcher(this));
        mEtNewPassword.setTextChangeNoticeCallback(new ModifyPswVerifyInputWatcherAlt(this));
        // Run once so that Next starts disabled while both fields are empty, before any text
        // change.
        onInputChange();
    }

    public void onInputChange() {
        mBtnNext.setEnabled(mEtOldPassword.getText().length() > 0
                && mEtNewPassword.getText().length() >= MIN_PASSWORD_LENGTH);
    }

    public void onNextBtnClick() {
        // Falls back to an empty string when no mobile number is stored, and the request is still
        // sent.
        String phone = (String) SharedPrefs.get(this, "mobile", "");
        mBasePresenter.resetPassword(phone, mEtOldPassword.getText(), mEtNewPassword.getText());
    }

    @Override
    public void onResetPasswordSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onResetPasswordFailed() {
        dismissLoadingDialog();
    }
}
