/*
 * Collects a phone number, enables Next only at 11 characters and asks the presenter for a
 * verification code. On success it opens ModifyMobilePswActivity with that number and closes
 * itself; on failure it shows the error text. A number passed in the intent pre-fills the field,
 * and a text-change callback keeps the button state in step with the input.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.branoro.smart.R;
import com.branoro.smart.R2;
import com.branoro.smart.smarthomelib.presenter.ForgetPswContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.base.core.common.utils.ToastUtils;
import app.home.presenter.ForgetPswPresenter;
import app.ui.callback.ForgetPswCloseListener;
import app.ui.callback.ForgetPswTextChangeCallback;

/**
 * Forgotten password, step one: the phone number gets a verification code, then the new password
 * is set on {@link ModifyMobilePswActivity}.
 */
public class ForgetPswActivity extends AppBaseActivity<ForgetPswPresenter> implements ForgetPswContract.View {
    /**
     * Intent extra key; start writes it and initView reads it back.
     */
    public static final String KEY_PHONE = "phone";

    @BindView(R2.id.et_phone_number)
    public SHEditText mPhoneInput;
    @BindView(R2.id.btn_next)
    public Button mBtnNext;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, ForgetPswActivity.class);
        starter.putExtra(KEY_PHONE, phone);
        context.startActivity(starter);
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_forget_psw);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_close).setOnClickListener(new ForgetPswCloseListener(this));
        String phone = getIntent().getStringExtra(KEY_PHONE);
        // An absent or empty extra leaves the field as it was.
        if (!TextUtils.isEmpty(phone)) {
            mPhoneInput.setInput(phone);
        }
        mPhoneInput.setTextChangeNoticeCallback(new ForgetPswTextChangeCallback(this));
        // Run once here so the button reflects a pre-filled number, or its absence, before any
        // edit.
        onInputChange();
    }

    /**
     * The next step is offered only for a whole (11 digit) phone number.
     */
    public void onInputChange() {
        // Only the length is tested, so any 11 characters enable the button, while 10 or 12 leave
        // it disabled.
        mBtnNext.setEnabled(mPhoneInput.getText().length() == 11);
    }

    public void onClick(View view) {
        // Only the Next button is handled; clicks from other ids do nothing.
        if (view.getId() == R.id.btn_next) {
            mBasePresenter.getVerifyCode(mPhoneInput.getText());
        }
    }

    @Override
    public void onGetVerifyCodeSuccess(String phone) {
        ModifyMobilePswActivity.start(this, phone);
        finish();
    }

    @Override
    public void onGetVerifyCodeFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }
}
