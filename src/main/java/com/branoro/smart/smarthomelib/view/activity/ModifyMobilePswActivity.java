/*
 * Takes the phone number from the intent, then gathers a verification code and a new password.
 * Confirm is enabled only when the code is non-empty and the password has at least six characters.
 * initView starts a 60-second resend lockout at once, and each successful resend starts another.
 * Confirm calls the presenter's modifyPassword with phone, password and code; success opens
 * LoginActivity and closes this screen, while any failure only shows the error text.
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
import com.branoro.smart.smarthomelib.presenter.ModifyMobilePswContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import java.util.concurrent.TimeUnit;

import app.base.core.common.utils.ToastUtils;
import app.home.presenter.ModifyMobilePswPresenter;
import app.ui.callback.ModifyMobilePswCloseListener;
import app.ui.callback.ModifyMobilePswInputWatcher;
import app.ui.callback.ModifyMobilePswInputWatcherAlt;
import app.ui.callback.ModifyMobilePswSendCodeListener;
import app.ui.callback.VerifyCodeCountdownSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Forgotten password, step two: the code sent to the phone and a new password. The code can be
 * sent again once the 60 second countdown is over.
 */
public class ModifyMobilePswActivity extends AppBaseActivity<ModifyMobilePswPresenter> implements ModifyMobilePswContract.View {
    public static final String KEY_PHONE = "phone";
    /**
     * Used by onInputChange: a 5-character password keeps Confirm disabled, and 6 enables it once
     * a code is entered.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    @BindView(R2.id.et_verify_code)
    public SHEditText mEtVerifyCode;
    @BindView(R2.id.et_password)
    public SHEditText mEtPassword;
    @BindView(R2.id.btn_confirm)
    public Button mBtnConfirm;

    /**
     * Read once in initView; getStringExtra gives null if the activity was started without the
     * extra.
     */
    public String mPhoneNum;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, ModifyMobilePswActivity.class);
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
        setContentView(R.layout.sh_activity_modify_mobile_psw);
    }

    @Override
    public void initView() {
        super.initView();
        mPhoneNum = getIntent().getStringExtra(KEY_PHONE);
        findViewById(R.id.iv_close).setOnClickListener(new ModifyMobilePswCloseListener(this));
        mEtVerifyCode.setRightTextClickListener(new ModifyMobilePswSendCodeListener(this));
        mEtVerifyCode.setTextChangeNoticeCallback(new ModifyMobilePswInputWatcher(this));
        mEtPassword.setTextChangeNoticeCallback(new ModifyMobilePswInputWatcherAlt(this));
        // The code was just sent by the previous step, so the countdown starts at once.
        scheduleVerifyCode();
        onInputChange();
    }

    public void scheduleVerifyCode() {
        // The send-code text is disabled before the countdown starts; this class never enables it
        // again itself.
        mEtVerifyCode.setRightTextEnable(false);
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59, the first at once and then one
        // each second, so it completes about 59 seconds after starting. Ticks are delivered on the
        // main thread, and the subscription is handed to addEventDisposable.
        addEventDisposable(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new VerifyCodeCountdownSubscriber(this)));
    }

    public void onInputChange() {
        mBtnConfirm.setEnabled(mEtVerifyCode.getText().length() > 0
                && mEtPassword.getText().length() >= MIN_PASSWORD_LENGTH);
    }

    public void modifyPassword() {
        // Sends the phone, the new password and the code in that order; the phone is the value
        // read from the intent.
        mBasePresenter.modifyPassword(mPhoneNum, mEtPassword.getText(), mEtVerifyCode.getText());
    }

    @Override
    public void onGetVerifyCodeSuccess() {
        // Every successful resend starts a fresh 60-tick countdown.
        scheduleVerifyCode();
    }

    @Override
    public void onGetVerifyCodeFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onModifyPasswordSuccess() {
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void onModifyPasswordFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }
}
