/*
 * Takes a phone number from the intent and two password fields, both set to hidden input, and
 * passes them to the presenter's modifyAndLogin. The screen itself never compares the two entries,
 * checks their length or changes Confirm's enabled state. On success it opens MainActivity and
 * finishes; no failure callback is declared here.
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
import com.branoro.smart.smarthomelib.presenter.ModifyPswContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;

import app.home.presenter.ModifyPswPresenter;

/**
 * New password typed twice for the given phone, then signed in straight after.
 */
public class ModifyPswActivity extends AppBaseActivity<ModifyPswPresenter> implements ModifyPswContract.View {
    public static final String KEY_PHONE = "phone";

    @BindView(R2.id.et_password)
    public SHEditText mEtPassword;
    @BindView(R2.id.et_confirm_password)
    public SHEditText mEtConfirmPassword;
    @BindView(R2.id.btn_confirm)
    public Button mBtnConfirm;

    public String mPhoneNum;

    public static void start(Context context, String phone) {
        Intent starter = new Intent(context, ModifyPswActivity.class);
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
        setContentView(R.layout.sh_activity_modify_psw);
    }

    @Override
    public void initView() {
        super.initView();
        mPhoneNum = getIntent().getStringExtra(KEY_PHONE);
        mEtPassword.hidePassword();
        mEtConfirmPassword.hidePassword();
    }

    public void onConfirmAndLoginBtnClick() {
        // The order is password, confirmation, phone; mPhoneNum is null if no extra was passed.
        mBasePresenter.modifyAndLogin(mEtPassword.getText(), mEtConfirmPassword.getText(), mPhoneNum);
    }

    @Override
    public void onModifyAndLoginSuccess(String phone) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
