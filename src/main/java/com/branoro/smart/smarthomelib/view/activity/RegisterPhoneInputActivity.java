/*
 * First registration screen: the user types a phone number, and the next button is enabled only at
 * exactly 11 characters. A click asks the presenter for a verification code. On success the
 * presenter returns the phone, which is forwarded to RegisterAccountActivity before this screen
 * finishes. On failure the error message is toasted.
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
import com.branoro.smart.smarthomelib.presenter.RegisterPhoneInputContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.base.core.common.utils.ToastUtils;
import app.home.presenter.RegisterPhoneInputPresenter;
import app.ui.callback.RegisterPhoneInputClickListener2;
import app.ui.callback.RegisterPhoneInputTextCallback;

/**
 * Registration, step one: the phone number gets a verification code, then the account is made on
 * {@link RegisterAccountActivity}.
 */
public class RegisterPhoneInputActivity extends AppBaseActivity<RegisterPhoneInputPresenter> implements RegisterPhoneInputContract.View {

    @BindView(R2.id.et_phone_number)
    public SHEditText mPhoneInput;
    @BindView(R2.id.btn_next)
    public Button mBtnNext;

    public static void start(Context context) {
        context.startActivity(new Intent(context, RegisterPhoneInputActivity.class));
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_register_phone_input);
    }

    @Override
    public void initView() {
        super.initView();
        findViewById(R.id.iv_close).setOnClickListener(new RegisterPhoneInputClickListener2(this));
        mPhoneInput.setTextChangeNoticeCallback(new RegisterPhoneInputTextCallback(this));
        // Sets the next button from the input's current text before the user types anything.
        onInputChange();
    }

    public void onInputChange() {
        // Only the length is checked, not the characters. 10 or 12 characters disable the button;
        // any 11 characters enable it.
        mBtnNext.setEnabled(mPhoneInput.getText().length() == 11);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_next) {
            // The next screen opens only from onGetVerifyCodeSuccess, never directly from this
            // click.
            mBasePresenter.getVerifyCode(mPhoneInput.getText());
        }
    }

    @Override
    public void onGetVerifyCodeSuccess(String phone) {
        // Forwards the phone from the callback, not the input text. Finishing here means back from
        // step two skips this screen.
        RegisterAccountActivity.start(this, phone);
        finish();
    }

    @Override
    public void onGetVerifyCodeFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }
}
