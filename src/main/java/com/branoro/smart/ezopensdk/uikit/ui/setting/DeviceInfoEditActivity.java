/*
 * Edits a device's name. The current name from the extras prefills the field, save sends the
 * trimmed new name to the modify call, and onModifyDeviceNameSuccess closes the screen with
 * mExtraParams as the result. initData copies the launch map and reads devCode, devName, idType
 * and masterId from it, and the modify request reuses all four.
 */
package com.branoro.smart.ezopensdk.uikit.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.core.common.utils.ToastUtils;
import app.camera.setting.callback.DeviceNameObserver;
import app.core.module.camera.R;
import app.oblatix.OblatixApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 修改设备名称 of a camera; the new name goes back to the caller in mExtraParams.
 */
public class DeviceInfoEditActivity extends BaseActivity {

    public final HashMap<String, Object> mExtraParams = new HashMap<>();
    public String devCode, devName, idType, masterId;
    public EditText nameInput;

    public static void start(Context context, HashMap<String, Object> params) {
        Intent intent = new Intent(context, DeviceInfoEditActivity.class);
        intent.putExtra("extra", params);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_name_edit);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        HashMap<String, Object> extra = (HashMap<String, Object>) getIntent().getSerializableExtra("extra");
        if (extra != null) {
            // The values are copied into the final map that is later returned as the result. A
            // missing extra leaves every field below null.
            mExtraParams.putAll(extra);
        }
        devCode = (String) mExtraParams.get("devCode");
        devName = (String) mExtraParams.get("devName");
        idType = (String) mExtraParams.get("idType");
        masterId = (String) mExtraParams.get("masterId");
    }

    @Override
    public void initView() {
        super.initView();
        nameInput = findViewById(R.id.et_camera_name);
        nameInput.setText(devName);
        findViewById(R.id.btn_camera_name_save).setOnClickListener(v -> {
            String name = nameInput.getText().toString().trim();
            // Trimmed blank input is refused with a toast, and no request is sent.
            if (TextUtils.isEmpty(name)) {
                ToastUtils.show("请输入设备名称");
                return;
            }
            // The new name is sent inside a JSON object under "devName". With a fixed key and a
            // string value the put does not throw; the catch is there because JSONException is
            // checked.
            JSONObject devProps = new JSONObject();
            try {
                devProps.put("devName", name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            showLoadingDialog();
            OblatixApi.modifyDevice(idType, devCode, masterId, devProps)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeviceNameObserver(this, name));
        });
    }

    /**
     * Refills the input from the devName field, then closes the screen with RESULT_OK and
     * mExtraParams as the result.
     */
    public void onModifyDeviceNameSuccess() {
        nameInput.setText(devName);
        setResult(RESULT_OK, new Intent().putExtra("extra", mExtraParams));
        finish();
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return new SHLoadingDialog(this);
    }
}
