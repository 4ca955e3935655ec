/*
 * Collects the verification code and a password for the phone number handed over by
 * RegisterPhoneInputActivity, and submits the registration. initView reads the phone from the
 * intent, wires the close, send-code, password-toggle and text-change listeners, starts a resend
 * countdown and sets the register button's first state. onInputChange derives that button state
 * from both inputs. The presenter replies through the onGetVerifyCode and onRegister callbacks.
 * Success opens the login screen and closes this one.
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
import com.branoro.smart.smarthomelib.presenter.RegisterAccountContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import java.util.concurrent.TimeUnit;

import app.base.core.common.utils.ToastUtils;
import app.home.presenter.RegisterAccountPresenter;
import app.ui.callback.RegisterAccountCountdownObserver;
import app.ui.callback.RegisterAccountTextCallback;
import app.ui.callback.RegisterAccountTextCallbackAlt;
import app.ui.callback.RegisterCloseClickListener;
import app.ui.callback.RegisterPasswordToggleListener;
import app.ui.callback.RegisterSendCodeClickListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Registration, step two: the code sent to the phone and the account's password.
 */
public class RegisterAccountActivity extends AppBaseActivity<RegisterAccountPresenter> implements RegisterAccountContract.View {
    public static final String KEY_PHONE = "phone";
    /**
     * Read by onInputChange. With a non-empty code, a 5-character password keeps the register
     * button disabled and a 6-character one enables it.
     */
    public static final int MIN_PASSWORD_LENGTH = 6;

    @BindView(R2.id.et_verify_code)
    public SHEditText mVerifyCodeInput;
    @BindView(R2.id.et_password)
    public SHEditText mPasswordInput;
    @BindView(R2.id.btn_register)
    public Button mBtnRegister;

    /**
     * Taken from the KEY_PHONE extra in initView and sent unchanged with the registration. It is
     * null if the activity was launched without that extra.
     */
    public String phoneNumber;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, RegisterAccountActivity.class);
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
        setContentView(R.layout.sh_activity_register_account);
    }

    @Override
    public void initView() {
        super.initView();
        phoneNumber = getIntent().getStringExtra(KEY_PHONE);
        findViewById(R.id.iv_close).setOnClickListener(new RegisterCloseClickListener(this));
        mVerifyCodeInput.setRightTextClickListener(new RegisterSendCodeClickListener(this));
        mPasswordInput.setRightBtnClickListener(new RegisterPasswordToggleListener(this));
        mVerifyCodeInput.setTextChangeNoticeCallback(new RegisterAccountTextCallback(this));
        mPasswordInput.setTextChangeNoticeCallback(new RegisterAccountTextCallbackAlt(this));
        // The code was just sent by the previous step, so the countdown starts at once.
        scheduleVerifyCode();
        // Sets the register button from the inputs as they are now, before any typing.
        onInputChange();
    }

    /**
     * Turns off the send-code link first, so it cannot be tapped while the countdown runs.
     */
    public void scheduleVerifyCode() {
        mVerifyCodeInput.setRightTextEnable(false);
        // intervalRange(0, 60, 0, 1, SECONDS) emits 0 through 59: the first value at once, then
        // one per second, so the last arrives after 59 seconds. Values are delivered on the main
        // thread to RegisterAccountCountdownObserver. The subscription is handed to
        // addEventDisposable instead of being kept in a field.
        addEventDisposable(Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new RegisterAccountCountdownObserver(this)));
    }

    /**
     * Run at the end of initView. It reads getText() lengths, so both inputs must already be bound
     * when it is called.
     */
    public void onInputChange() {
        // Both conditions must hold: any code length above zero, and a password of at least
        // MIN_PASSWORD_LENGTH characters.
        mBtnRegister.setEnabled(mVerifyCodeInput.getText().length() > 0
                && mPasswordInput.getText().length() >= MIN_PASSWORD_LENGTH);
    }

    public void onClick(View view) {
        if (view.getId() == R.id.btn_register) {
            // Arguments go in the order phone, password, code, which is the presenter's order and
            // not the order on screen.
            mBasePresenter.register(phoneNumber, mPasswordInput.getText(), mVerifyCodeInput.getText());
        }
    }

    /**
     * Empty: a successful code request changes nothing on this screen.
     */
    @Override
    public void onGetVerifyCodeSuccess() {
    }

    /**
     * The exception's message is shown as the toast text.
     */
    @Override
    public void onGetVerifyCodeFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    /**
     * Registration does not sign the user in. The login screen opens, and this activity finishes
     * so that back does not return to the form.
     */
    @Override
    public void onRegisterSuccess() {
        LoginActivity.start(this);
        finish();
    }

    @Override
    public void onRegisterFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }
}
