/*
 * Loads the camera's current state from the cloud and lets the user change it, each change being
 * one request whose observer is given this activity. initData copies the launch extras into
 * mExtraParams and reads deviceInfo, the ids and the shield flags from it. initView wires the
 * switches and buttons, and loadDataAsync then sends four queries at once for device, firmware,
 * storage and shield state. The switch listeners are detached whenever the code itself sets a
 * switch, so a change made in code is not taken for a user toggle.
 */
package com.branoro.smart.ezopensdk.uikit.ui.setting;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.branoro.smart.base.view.activity.BaseActivity;
import com.branoro.smart.base.view.widget.pickerview.view.BasePickerView;
import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceVersion;
import com.videogo.openapi.bean.EZStorageStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import app.camera.setting.callback.DeleteDeviceObserver;
import app.camera.setting.callback.DeviceInfoObserver;
import app.camera.setting.callback.DomainListObserver;
import app.camera.setting.callback.DomainUpdateObserver;
import app.camera.setting.callback.EncryptCloseObserver;
import app.camera.setting.callback.EncryptDialogCancelListener;
import app.camera.setting.callback.EncryptDialogConfirmListener;
import app.camera.setting.callback.EncryptOpenObserver;
import app.camera.setting.callback.FirmwareVersionObserver;
import app.camera.setting.callback.LoadingDismissHandler;
import app.camera.setting.callback.PickerCustomLayoutListener;
import app.camera.setting.callback.RotateObserver;
import app.camera.setting.callback.ShieldOperationObserver;
import app.camera.setting.callback.ShieldStatusObserver;
import app.camera.setting.callback.StorageStatusObserver;
import app.core.module.camera.R;
import app.oblatix.OblatixApi;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 摄像头设置: the camera's room, verification code, video encryption, lens shield, picture flip,
 * firmware and SD card state, and deleting the camera. The extras are the live view's
 * ("com.videogo.EXTRA_DEVICE_INFO", houseId, devCode, devName, idType, shieldSupport, shieldStatus);
 * what changes here goes back in mExtraParams.
 */
public class CameraSettingActivity extends BaseActivity {

    /**
     * deviceInfo is null when the extra is missing. Only loadDataAsync and the initial encrypt
     * switch state check for that.
     */
    public EZDeviceInfo deviceInfo;
    public EZDeviceVersion deviceVersion;
    public EZStorageStatus storageStatus;
    public String devCode, devName, verifyCode, mDomainName;
    /**
     * currentIndex is the picker position of the camera's room, valid for both domainList and
     * domainArray. It starts at 0.
     */
    public int houseId, mDomainId, currentIndex, shieldStatus, shieldSupport;
    public boolean getStorageStatus, getFirmwareVersion, getShieldStatus;
    /**
     * The map is final, so the listeners, the observers and finish all work on the same instance.
     */
    public final HashMap<String, Object> mExtraParams = new HashMap<>();
    public JSONArray domainArray;
    /**
     * These are the names shown in the room picker. They are meant to be in the same order as
     * domainArray, so that a picker index selects the matching JSON entry.
     */
    public final List<String> domainList = new ArrayList<>();
    public Handler mHandler;
    public AlarmManager mAlarmManager;
    public DomainPickerView roomPickView;

    public TextView domainNameTextView, verifyCodeTextView, updateStatusView, sdcardStatusView;
    public View verifyCodeLayout, cameraShieldLayout;
    public CompoundButton videoEncryptSwitch, cameraShieldSwitch;

    /**
     * Turning the switch on sends the encrypt request with no password. Turning it off first opens
     * a dialog that asks for the verification code and sends it with the request.
     */
    public final CompoundButton.OnCheckedChangeListener videoEncryptCheckedListener = (buttonView, isChecked) -> {
        if (isChecked) {
            showLoadingDialog();
            OblatixApi.setEncryptStatus(deviceInfo.getDeviceSerial(), null, true)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new EncryptOpenObserver(this));
        } else {
            CameraEncryptDialog dialog = new CameraEncryptDialog(this);
            dialog.setConfirmListener((d, passwordInput) -> {
                showLoadingDialog();
                OblatixApi.setEncryptStatus(deviceInfo.getDeviceSerial(), passwordInput.getText().toString(), false)
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new EncryptCloseObserver(this, d));
            });
            dialog.setCancelListener((d, passwordInput) -> {
                // On cancel, the switch is set back to the device's stored state. The listener is
                // removed around setChecked so that this reset does not run the listener again and
                // send an encrypt request.
                videoEncryptSwitch.setOnCheckedChangeListener(null);
                videoEncryptSwitch.setChecked(deviceInfo.getIsEncrypt() == 1);
                videoEncryptSwitch.setOnCheckedChangeListener(this.videoEncryptCheckedListener);
                d.dismiss();
            });
            dialog.show();
        }
    };

    public final CompoundButton.OnCheckedChangeListener cameraShieldCheckedListener = (buttonView, isChecked) -> {
        // The switch is locked and its listener detached before the request, so further taps
        // cannot send another request while this one is pending.
        cameraShieldSwitch.setClickable(false);
        cameraShieldSwitch.setOnCheckedChangeListener(null);
        showLoadingDialog();
        // A checked switch sends 1 and an unchecked switch sends 0.
        OblatixApi.setCameraCover(deviceInfo.getDeviceSerial(), isChecked ? 1 : 0)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShieldOperationObserver(this, isChecked));
    };

    public static void start(Context context, HashMap<String, Object> params) {
        Intent intent = new Intent(context, CameraSettingActivity.class);
        // The whole map travels as one serializable extra under "extra", which is the key initData
        // reads.
        intent.putExtra("extra", params);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_setting);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        HashMap<String, Object> extra = (HashMap<String, Object>) getIntent().getSerializableExtra("extra");
        if (extra != null) {
            // The values are copied into the final map rather than keeping the intent's map. A
            // missing extra leaves the map empty, and every field read below ends up null or 0.
            mExtraParams.putAll(extra);
        }
        deviceInfo = (EZDeviceInfo) mExtraParams.get("com.videogo.EXTRA_DEVICE_INFO");
        devCode = (String) mExtraParams.get("devCode");
        devName = (String) mExtraParams.get("devName");
        // The instanceof check covers both a missing key and a value of another type. Either case
        // gives 0.
        houseId = mExtraParams.get("houseId") instanceof Integer ? (Integer) mExtraParams.get("houseId") : 0;
        shieldSupport = mExtraParams.get("shieldSupport") instanceof Integer ? (Integer) mExtraParams.get("shieldSupport") : 0;
        shieldStatus = mExtraParams.get("shieldStatus") instanceof Integer ? (Integer) mExtraParams.get("shieldStatus") : 0;
        mHandler = new LoadingDismissHandler(this);
        mAlarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        // The title is devName from the extras, or null if that key was absent.
        centerTitleView.setText(devName);
    }

    @Override
    public void initView() {
        super.initView();
        domainNameTextView = findViewById(R.id.tv_camera_domain);
        verifyCodeLayout = findViewById(R.id.layout_camera_verify_code);
        verifyCodeTextView = findViewById(R.id.tv_camera_verify_code);
        updateStatusView = findViewById(R.id.tv_camera_update_status);
        sdcardStatusView = findViewById(R.id.tv_camera_sdcard_status);
        cameraShieldLayout = findViewById(R.id.layout_camera_shield);
        videoEncryptSwitch = findViewById(R.id.switch_camera_encrypt);
        cameraShieldSwitch = findViewById(R.id.switch_camera_shield);
        // The initial state is set before the listener is attached, so it does not send a request.
        videoEncryptSwitch.setChecked(deviceInfo != null && deviceInfo.getIsEncrypt() == 1);
        videoEncryptSwitch.setOnCheckedChangeListener(videoEncryptCheckedListener);
        // initSelectDomainDialog returns at once while domainList is empty, so taps before the
        // room list has loaded do nothing.
        findViewById(R.id.layout_camera_domain).setOnClickListener(v -> initSelectDomainDialog(true));
        findViewById(R.id.btn_camera_rotate).setOnClickListener(v -> {
            showLoadingDialog();
            OblatixApi.flipVideo(deviceInfo.getDeviceSerial(), 1)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RotateObserver(this));
        });
        findViewById(R.id.btn_camera_delete).setOnClickListener(v -> {
            showLoadingDialog();
            // Deletes the camera using the device type from deviceInfo and devCode from the
            // extras. DeleteDeviceObserver receives the outcome.
            OblatixApi.deleteDevice("2", deviceInfo.getDeviceType(), devCode)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DeleteDeviceObserver(this));
        });
        // initShieldView depends on shieldSupport and shieldStatus having been read in initData.
        initShieldView();
    }

    @Override
    public void loadDataAsync() {
        super.loadDataAsync();
        // Without deviceInfo there is no serial number to query, so nothing is loaded.
        if (deviceInfo == null) {
            return;
        }
        String serial = deviceInfo.getDeviceSerial();
        // One loading dialog covers four requests. Each runs on its own io subscription, so their
        // results can arrive in any order.
        showLoadingDialog();
        OblatixApi.getDevice(serial).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeviceInfoObserver(this));
        OblatixApi.getDeviceVersion2(serial).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FirmwareVersionObserver(this));
        OblatixApi.getStorageStatus2(serial).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new StorageStatusObserver(this));
        OblatixApi.getCameraCover(serial).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShieldStatusObserver(this));
    }

    public void getDomainList() {
        // The list is emptied before the request, so names from an earlier load are not kept.
        domainList.clear();
        OblatixApi.getDomainList(houseId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DomainListObserver(this));
    }

    /**
     * Builds the room picker over domainList at the camera's room; show opens it.
     */
    public void initSelectDomainDialog(boolean show) {
        if (domainList.isEmpty()) {
            return;
        }
        // A new picker is built on every call and opened at currentIndex. With show false it is
        // only built and stored in roomPickView.
        roomPickView = new DomainPickerView(this, domainList, currentIndex);
        if (show) {
            roomPickView.show();
        }
    }

    /**
     * A room picked in the picker moves the camera there.
     */
    public void onDomainSelected(int index) {
        // If the same room is picked again, or no room data has loaded yet, nothing is sent.
        if (index == currentIndex || domainArray == null) {
            return;
        }
        JSONObject domain = domainArray.optJSONObject(index);
        // currentIndex moves before the request is sent, so the picker opens at the new room the
        // next time it is built.
        currentIndex = index;
        mDomainId = domain.optInt("domainId");
        mDomainName = domain.optString("domainName");
        showLoadingDialog();
        OblatixApi.updateDomain(houseId, mDomainId, mDomainName, deviceInfo.getDeviceSerial())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DomainUpdateObserver(this, mDomainName));
    }

    public void setStorageViewByStatus() {
        if (storageStatus == null) {
            return;
        }
        // Statuses 0, 2 and 3 each have their own label. Any other value, for example 1, shows the
        // exception string.
        switch (storageStatus.getStatus()) {
            case 0:
                sdcardStatusView.setText("正常");
                break;
            case 2:
                sdcardStatusView.setText("未初始化");
                break;
            case 3:
                sdcardStatusView.setText("格式化中");
                break;
            default:
                sdcardStatusView.setText(R.string.sd_card_status_exception);
                break;
        }
    }

    /**
     * The shield row shows only for a camera that supports a lens shield (shieldSupport 1).
     */
    public void initShieldView() {
        // Any value other than 1 hides the row, including the default 0 used when the extra is
        // missing.
        if (shieldSupport == 1) {
            cameraShieldLayout.setVisibility(View.VISIBLE);
            // The listener is detached while setChecked runs, so the initial state does not send a
            // shield request.
            cameraShieldSwitch.setOnCheckedChangeListener(null);
            cameraShieldSwitch.setChecked(shieldStatus == 1);
            cameraShieldSwitch.setOnCheckedChangeListener(cameraShieldCheckedListener);
        } else {
            cameraShieldLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // Every way of closing this screen returns mExtraParams with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("extra", mExtraParams));
        super.finish();
    }

    @Override
    public AlertDialog getCustomLoadingDialog() {
        return new SHLoadingDialog(this);
    }

    /**
     * The room picker: a wheel of the house's rooms with a confirm button (see
     * PickerCustomLayoutListener); returnData hands the picked room to the screen.
     */
    public static class DomainPickerView extends BasePickerView {
        public final CameraSettingActivity activity;
        public final NumberPicker picker;

        public DomainPickerView(CameraSettingActivity activity, List<String> names, int selected) {
            super(activity);
            this.activity = activity;
            initView(0);
            initAnimations();
            View layout = getLayoutInflater().inflate(R.layout.layout_camera_domain_picker, contentContainer, false);
            picker = layout.findViewById(R.id.np_camera_domain);
            picker.setMinValue(0);
            // names must not be empty: with one name the maximum is 0. initSelectDomainDialog
            // returns before building the picker when domainList is empty.
            picker.setMaxValue(names.size() - 1);
            picker.setDisplayedValues(names.toArray(new String[0]));
            // Clamps the start position into 0..size-1. For example, selected 5 with 3 names opens
            // at 2, and -1 opens at 0.
            picker.setValue(Math.max(0, Math.min(selected, names.size() - 1)));
            // PickerCustomLayoutListener is given the inflated layout and the activity before the
            // layout is added to the container.
            new PickerCustomLayoutListener(activity).customLayout(layout);
            contentContainer.addView(layout);
        }

        private android.view.LayoutInflater getLayoutInflater() {
            return android.view.LayoutInflater.from(context);
        }

        public void returnData() {
            // The picker value is the index into domainList, and onDomainSelected uses the same
            // index to look up domainArray.
            activity.onDomainSelected(picker.getValue());
        }
    }

    /**
     * Asks for the camera's verification code before video encryption is turned off.
     */
    public static class CameraEncryptDialog extends Dialog {
        /**
         * The listener receives both the dialog and the input, so the caller can read the password
         * and close the dialog itself.
         */
        public interface OnConfirmListener {
            void onConfirmButtonClick(CameraEncryptDialog dialog, EditText passwordInput);
        }

        public interface OnCancelListener {
            void onCancelButtonClick(CameraEncryptDialog dialog, EditText passwordInput);
        }

        private OnConfirmListener confirmListener;
        private OnCancelListener cancelListener;

        public CameraEncryptDialog(Context context) {
            super(context);
            LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.dialog_camera_encrypt, null);
            EditText passwordInput = layout.findViewById(R.id.et_camera_encrypt_password);
            // The confirm and cancel clicks are handled by separate listener classes that hold
            // this dialog and the password input.
            layout.findViewById(R.id.tv_camera_encrypt_confirm).setOnClickListener(new EncryptDialogConfirmListener(this, passwordInput));
            layout.findViewById(R.id.tv_camera_encrypt_cancel).setOnClickListener(new EncryptDialogCancelListener(this, passwordInput));
            setContentView(layout);
            // The dialog cannot be cancelled, so back does not dismiss it. The only ways out are
            // confirm and cancel, and cancel is the path that resets the encrypt switch.
            setCancelable(false);
        }

        public void setConfirmListener(OnConfirmListener listener) {
            confirmListener = listener;
        }

        public void setCancelListener(OnCancelListener listener) {
            cancelListener = listener;
        }

        /**
         * These static getters give outside classes access to the private listener fields. Either
         * one returns null if it was never set.
         */
        public static OnConfirmListener getConfirmListener(CameraEncryptDialog dialog) {
            return dialog.confirmListener;
        }

        public static OnCancelListener getCancelListener(CameraEncryptDialog dialog) {
            return dialog.cancelListener;
        }
    }
}
