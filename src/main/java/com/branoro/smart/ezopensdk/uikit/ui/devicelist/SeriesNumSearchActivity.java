/*
 * start packs the serial number, verification code, device id and house id into the intent;
 * initData reads them back, and initView shows the serial and wires the add button. initView reads
 * serialNumber, so it depends on initData having run first. The add request runs on an I/O thread
 * with results on the main thread. Success posts a DeviceListUpdateEvent on the app's event bus
 * and closes the screen. Failure only hides the loading dialog and leaves the screen open for
 * another try.
 */
package com.branoro.smart.ezopensdk.uikit.ui.devicelist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.R;
import app.core.module.camera.data.bus.event.DeviceListUpdateEvent;
import app.event.RxEventBus;
import app.http.error.BaseObserver2;
import app.oblatix.OblatixApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 添加摄像头: shows the scanned camera's serial number and adds it to the house with its
 * verification code.
 */
public class SeriesNumSearchActivity extends BaseActivity {

    public String serialNumber, verifyCode, deviceId;
    public int houseId;

    public static void start(Context context, String serialNumber, String verifyCode, String deviceId, int houseId) {
        Intent intent = new Intent(context, SeriesNumSearchActivity.class);
        intent.putExtra("serialNumber", serialNumber);
        intent.putExtra("verifyCode", verifyCode);
        intent.putExtra("deviceId", deviceId);
        intent.putExtra("houseId", houseId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_series_num_search);
    }

    @Override
    public void initData() {
        super.initData();
        serialNumber = getIntent().getStringExtra("serialNumber");
        verifyCode = getIntent().getStringExtra("verifyCode");
        deviceId = getIntent().getStringExtra("deviceId");
        // A missing house id becomes 0.
        houseId = getIntent().getIntExtra("houseId", 0);
    }

    @Override
    public void initView() {
        super.initView();
        ((TextView) findViewById(R.id.tv_camera_serial)).setText(serialNumber);
        // Each tap sends a new request; the loading dialog opens first and is closed in both
        // outcomes.
        findViewById(R.id.btn_camera_add).setOnClickListener(v -> {
            showLoadingDialog();
            OblatixApi.addDevice(serialNumber, verifyCode, houseId)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver2<String>() {
                        @Override
                        public void onNext(String devCode) {
                            dismissLoadingDialog();
                            ToastUtils.show("添加成功");
                            RxEventBus.getInstance().post(new DeviceListUpdateEvent());
                            finish();
                        }

                        @Override
                        public void onPostError(Throwable e) {
                            // The base observer's error handling runs first, then the dialog
                            // closes; the screen stays open.
                            super.onPostError(e);
                            dismissLoadingDialog();
                        }
                    });
        });
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        // Both scan and add screens use the same loading dialog type.
        return new SHLoadingDialog(this);
    }
}
