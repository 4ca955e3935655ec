/*
 * Walks the user through requesting an SMS code, submitting it to open the camera service, and
 * then continuing to the serial-number search for the camera. The extras houseId, serialNumber,
 * verifyCode and deviceId come in through start, are read in initData, and are passed on unchanged
 * by the next button. Each network call runs on the io scheduler and reports to an observer on the
 * main thread that is handed this activity. The countdown timer lives as long as the screen and is
 * cancelled in onDestroy.
 */
package com.branoro.smart.ezopensdk.uikit.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.ezopensdk.uikit.ui.devicelist.SeriesNumSearchActivity;
import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;

import app.base.core.common.utils.ToastUtils;
import app.camera.setting.callback.AccessTokenObserver;
import app.camera.setting.callback.RegisterCountDownTimer;
import app.camera.setting.callback.RegisterVerifyObserver;
import app.camera.setting.callback.VerifyCodeObserver;
import app.core.module.camera.R;
import app.oblatix.OblatixApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 开通萤石服务: a camera whose account has no EZVIZ service yet (cloud error 10011) opens it with an
 * SMS code, fetches the access token and goes on to add the camera.
 */
public class CameraRegisterActivity extends BaseActivity {

    /**
     * houseId is 0 when the extra is absent, because that is the default given to getIntExtra.
     */
    public int houseId;
    public String serialNumber, verifyCode, deviceId;
    public EditText smsCodeInput;
    public Button btnCountDown, btnRegister, btnNext;
    public View registerLayout;
    public RegisterCountDownTimer countDownTimer;

    public static void start(Context context, int houseId, String serialNumber, String verifyCode, String deviceId) {
        Intent intent = new Intent(context, CameraRegisterActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("serialNumber", serialNumber);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_register);
    }

    @Override
    public void initData() {
        super.initData();
        // These keys must match the ones start writes, or the fields stay 0 or null.
        houseId = getIntent().getIntExtra("houseId", 0);
        serialNumber = getIntent().getStringExtra("serialNumber");
        verifyCode = getIntent().getStringExtra("verifyCode");
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    public void initView() {
        super.initView();
        smsCodeInput = findViewById(R.id.et_camera_register_sms);
        btnCountDown = findViewById(R.id.btn_camera_register_sms);
        btnRegister = findViewById(R.id.btn_camera_register);
        btnNext = findViewById(R.id.btn_camera_register_next);
        registerLayout = findViewById(R.id.layout_camera_register);
        // The register form starts hidden and appears only once showRegisterLayout(true) is
        // called.
        showRegisterLayout(false);
        btnCountDown.setOnClickListener(v -> {
            // The button is disabled before the request, so further taps cannot start a second
            // timer and request while one is running.
            setBtnCountDownDisable(true);
            // The timer runs for 60000 ms with a tick every 1000 ms, which is a 60-second
            // countdown in one-second steps. A new timer is made on every request, and the field
            // keeps only the latest one for onDestroy to cancel.
            countDownTimer = new RegisterCountDownTimer(this, 60000, 1000);
            countDownTimer.start();
            OblatixApi.requestSmsCode().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new VerifyCodeObserver(this));
        });
        btnRegister.setOnClickListener(v -> {
            String smsCode = smsCodeInput.getText().toString().trim();
            // The input is trimmed first, so an input of only spaces counts as empty and no
            // request is sent.
            if (TextUtils.isEmpty(smsCode)) {
                ToastUtils.show("请输入短信验证码");
                return;
            }
            OblatixApi.registerYs(smsCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RegisterVerifyObserver(this));
        });
        btnNext.setOnClickListener(v -> {
            // Passes the same serial number, verify code, device id and house id on to the search
            // screen. This screen then closes, so pressing back does not return here.
            SeriesNumSearchActivity.start(this, serialNumber, verifyCode, deviceId, houseId);
            finish();
        });
        // After setOnClickListener, which makes a view clickable: next waits for the camera service's token.
        btnNext.setClickable(false);
    }

    public void showRegisterLayout(boolean show) {
        // GONE rather than INVISIBLE, so the hidden form takes no room in the layout.
        registerLayout.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setBtnCountDownDisable(boolean disable) {
        btnCountDown.setEnabled(!disable);
    }

    /**
     * Requests the token for houseId and serialNumber. AccessTokenObserver receives the result on
     * the main thread.
     */
    public void getAccessToken() {
        OblatixApi.getAccessToken(houseId, serialNumber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AccessTokenObserver(this));
    }

    @Override
    public void onDestroy() {
        // countDownTimer is null if the SMS button was never tapped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return new SHLoadingDialog(this);
    }
}
