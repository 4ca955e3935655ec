/*
 * Asks for the login password and reports the outcome to its caller. startForResult launches it
 * for a result. The binding routes the next button to onNextClick, which sends the current account
 * from SDKContext and the typed text to the presenter. Success sets RESULT_OK and finishes.
 * Failure toasts the message and leaves the user on the screen to try again.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.branoro.smart.R;
import com.branoro.smart.R2;
import com.branoro.smart.smarthomelib.presenter.SecurityPasswordVerifyContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;
import com.branoro.smarthomesdk.base.SDKContext;

import app.base.core.common.utils.ToastUtils;
import app.home.presenter.SecurityPasswordVerifyPresenter;
import app.ui.callback.SecurityPasswordToggleListener;

/**
 * Security password check: the user types the login password; the screen returns RESULT_OK when it
 * matches the one kept at sign-in.
 */
public class SecurityPasswordVerifyActivity extends AppBaseActivity<SecurityPasswordVerifyPresenter> implements SecurityPasswordVerifyContract.View {

    @BindView(R2.id.et_password)
    public SHEditText mEtPassword;
    @BindView(R2.id.btn_next)
    public Button mBtnNext;

    /**
     * Starts false, matching the masked input set up in initView.
     */
    public boolean showPassword = false;

    public static void startForResult(android.app.Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SecurityPasswordVerifyActivity.class), requestCode);
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_security_password_verify);
    }

    @Override
    public void initView() {
        super.initView();
        // The input starts masked.
        mEtPassword.hidePassword();
        mEtPassword.setRightBtnClickListener(new SecurityPasswordToggleListener(this));
    }

    public void onNextClick(View view) {
        // There is no length check here, so an empty entry still goes to the presenter.
        mBasePresenter.validatePassword(SDKContext.getInstance().getAccount(), mEtPassword.getText());
    }

    /**
     * Only the result code is returned; no data intent goes back.
     */
    @Override
    public void onValidatePasswordSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onValidatePasswordFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }
}
