/*
 * Edits one device's name. start passes the device code and current name as extras, and initView
 * keeps the code and pre-fills the text field. The save button validates the trimmed text and
 * calls the presenter. On success the loading dialog closes, a DeviceDetailUpdateEvent with the
 * code and new name is posted, and the screen finishes; on failure only the loading dialog closes.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.presenter.DeviceEditNameContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.core.module.camera.data.bus.event.DeviceDetailUpdateEvent;
import app.event.RxEventBus;
import app.home.presenter.DeviceEditNamePresenter;
import app.smart.lib.home.R;

/**
 * Renames one device: the name typed here is sent to the cloud; on success the screens that show
 * the device are told to reload it and this screen closes.
 */
public class DeviceEditNameActivity extends AppBaseActivity<DeviceEditNamePresenter> implements DeviceEditNameContract.View {
    public static final String EXTRA_DEV_CODE = "devCode";
    public static final String EXTRA_DEV_NAME = "devName";

    public EditText mNameEdit;
    public String mDevCode;
    /**
     * Kept because onEditDeviceNameSuccess receives no name; it must be set before editDeviceName
     * is called.
     */
    public String mNewName;

    public static void start(Context context, String devCode, String devName) {
        Intent intent = new Intent(context, DeviceEditNameActivity.class);
        intent.putExtra(EXTRA_DEV_CODE, devCode);
        intent.putExtra(EXTRA_DEV_NAME, devName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_edit_name);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(R.string.device_edit_name_title);
        rightTitleView.setText(R.string.device_edit_name_save);
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        finish();
    }

    @Override
    public void onRightTitleClick(TextView view) {
        // Because of trimming, "  Lamp " is saved as "Lamp", and a field holding only spaces
        // counts as empty.
        String name = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.show(R.string.device_edit_name_empty);
            return;
        }
        mNewName = name;
        showLoadingDialog();
        mBasePresenter.editDeviceName(mDevCode, name);
    }

    @Override
    public void initView() {
        super.initView();
        mDevCode = getIntent().getStringExtra(EXTRA_DEV_CODE);
        mNameEdit = findViewById(R.id.et_device_name);
        mNameEdit.setText(getIntent().getStringExtra(EXTRA_DEV_NAME));
    }

    @Override
    public void onEditDeviceNameSuccess() {
        dismissLoadingDialog();
        // Uses mNewName, the name validated at save time, not the field's current text, which may
        // have changed while the request was pending.
        RxEventBus.getInstance().post(new DeviceDetailUpdateEvent(mDevCode, mNewName));
        finish();
    }

    @Override
    public void onEditDeviceNameFailed(Throwable throwable) {
        // The screen stays open with the typed name, so the user can press save again.
        dismissLoadingDialog();
    }
}
