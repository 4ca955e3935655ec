/*
 * Drives the login screen: phone/password login through the presenter, two hidden entries into
 * engineer and gray mode, and a QR-code path into engineer mode. Presenter results return through
 * the LoginContract.View callbacks. Gateway-search results return through onReceive or onError,
 * because the activity registers itself as a UDP receiver on ThirdGatewayFindService. Six quick
 * clicks on the version text start a chain before the engineer password dialog opens: location
 * check, permission request, network check, then plugin check. The plugin-check result is cached
 * in SharedPrefs, so later entries skip straight to the dialog. Public flags read in onResume
 * decide which step is retried when the user returns to this screen.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.support.annotation.Nullable;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.rxretrofit.utils.RxPermissionUtils;
import com.branoro.smart.smarthomelib.presenter.LoginContract;
import com.branoro.smart.smarthomelib.utils.PermissionUtils;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SHEditText;
import com.branoro.smart.smarthomelib.view.widget.dialog.EngModePswVerifyDialog;
import com.branoro.smarthomesdk.mqtt.MSmartMQTTUtils;
import com.branoro.smarthomesdk.service.ThirdGatewayFindService;
import com.branoro.smarthomesdk.utils.IntentUtils;

import com.gyf.immersionbar.ImmersionBar;
import app.core.main.common.utils.LoginUtils;
import app.util.NetworkUtils;
import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import app.core.main.home.R;
import app.core.main.home.R2;
import app.home.presenter.LoginPresenter;
import app.ui.callback.EngModeVerifyCallback;
import app.ui.callback.LoginInputChangeCallbackA;
import app.ui.callback.LoginInputChangeCallbackB;
import app.ui.callback.GrayModeVerifyCallback;
import app.ui.callback.LoginDismissDialogClick;
import app.ui.callback.WeexPluginUpdateClick;
import app.ui.callback.LoginHotPortCancelClick;
import app.ui.callback.LoginValidHotPortListener;
import app.ui.callback.LoginCancelHotPortListener;
import app.ui.callback.LoginThirdGatewayHotPortListener;
import app.device.status.SetupQrCodeManager;
import app.init.SdkManager;
import app.event2.QrDataEvent;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * 用户登陆
 */
public class LoginActivity extends AppBaseActivity<LoginPresenter> implements LoginContract.View, ThirdGatewayFindService.UDPDataReceiver {

    /**
     * Window, in milliseconds, in which COUNTS clicks must land to open a hidden entry.
     */
    public static final long DURATION = 2000;
    /**
     * Number of consecutive clicks required, and also the length of both hit arrays.
     */
    public static final int COUNTS = 6;
    /**
     * When this request returns RESULT_OK, onActivityResult marks the plugins as checked and opens
     * the engineer password dialog.
     */
    public static final int REQUEST_CODE_UPDATE_ENG_MODEL_PLUGIN = 1010;

    @BindView(R2.id.et_phone_number)
    public SHEditText phoneInput;
    @BindView(R2.id.et_password)
    public SHEditText passwordInput;
    @BindView(R2.id.btn_login)
    public Button btnLogin;
    @BindView(R2.id.tv_version_info)
    public TextView tvVersionInfo;
    @BindView(R2.id.layout_header)
    public View headerView;


    /**
     * 计数用，数组的长度表示需要点击的次数，数组内记录有每次点击事件，详见{@link #onClick(View)}
     */
    public long[] mEngModeHits = new long[COUNTS];
    /**
     * Same click history as mEngModeHits, but for the gray-mode entry.
     */
    public long[] mGrayModeHits = new long[COUNTS];
    /**
     * Kept so onResume can refresh the current Wi-Fi SSID while this dialog is showing. Each
     * showEngModePswVerifyDialog call replaces it with a new instance.
     */
    public EngModePswVerifyDialog mEngModePswVerifyDialog = null;
    public EngModePswVerifyDialog mGrayModePswVerifyDialog = null;

    public static void start(Context context) {
        Intent starter = new Intent(context, LoginActivity.class);
        context.startActivity(starter);
    }

    @Override
    public boolean isImmersionBar() {
        return false;
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sh_activity_login);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with addUDPDataReceiver in handleThirdGatewayEngineerModeQRCode, so the service's
        // receiver list no longer holds this activity.
        ThirdGatewayFindService.removeUDPDataReceiver(this);
    }

    @Override
    public void initView() {
        super.initView();
        // Sets headerView as the title bar and uses dark status-bar text.
        ImmersionBar.with(this).titleBar(headerView).statusBarDarkFont(true).fitsSystemWindows(true).init();
        // Prefills the last stored phone number. The empty default leaves the field untouched.
        String account = (String) SharedPrefs.get(this, "mobile", "");
        if (!TextUtils.isEmpty(account))
            phoneInput.setInput(account);
        // This version text is also the hidden engineer entry: onClick counts six quick clicks on
        // it.
        String versionInfo = String.format(getResources().getString(R.string.version_info_prefix), SdkManager.getInstance().getVersionName(), "012611.1");
        tvVersionInfo.setText(versionInfo);
        phoneInput.setTextChangeNoticeCallback(new LoginInputChangeCallbackA(this));
        passwordInput.setTextChangeNoticeCallback(new LoginInputChangeCallbackB(this));
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // QR scan results arrive as QrDataEvent and are routed by analysisQRData.
        subscribeScanQrCodeEvent();
    }

    @OnClick({R2.id.btn_login, R2.id.tv_forget, R2.id.tv_regist, R2.id.tv_version_info, R2.id.gray_control_entry})
    public void onClick(View view) {
        if (view.getId() == R.id.btn_login) {
            //清除上一次登陆的状态信息
            LoginUtils.clearLoginState(this);
            // Resets engineer state before a normal login, so no engineer flag or QR code from an
            // earlier session is carried into MainActivity.
            SetupQrCodeManager.getInstance().setEngineerMode(false);
            SetupQrCodeManager.getInstance().setQrCodeInfo(null);
            mBasePresenter.login(phoneInput.getText(), passwordInput.getText());
        } else if (view.getId() == R.id.tv_forget) {
            ForgetPswActivity.start(this, phoneInput.getText().toString());
        } else if (view.getId() == R.id.tv_regist) {
            RegisterPhoneInputActivity.start(this);
        } else if (view.getId() == R.id.tv_version_info) {
            // Shifts the click history left, dropping the oldest time, then appends now. Example:
            // clicks at 0, 300, 600, 900, 1200 and 1500 ms leave slot 0 at 0, which is at least
            // 1500 − 2000, so the entry opens. If the first click had come 2100 ms before the
            // sixth, it would not open.
            System.arraycopy(mEngModeHits, 1, mEngModeHits, 0, mEngModeHits.length - 1);
            mEngModeHits[mEngModeHits.length - 1] = SystemClock.uptimeMillis();
            if (mEngModeHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                Timber.d("onClick() 已连续点击6次");
                // Clearing the history makes a seventh click start a fresh count instead of
                // reopening the entry at once.
                mEngModeHits = new long[COUNTS];
                // From API 23 on, location services must be enabled. If they are off, the user is
                // only offered location settings and must click six times again afterwards.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.isGpsEnabled(this)) {
                    new RxDialogSimple(this)
                            .setTitle(getResources().getString(R.string.app_name))
                            .setContent(getResources().getString(R.string.dialog_enable_location_access_gateway))
                            .setSure(getResources().getString(R.string.goto_setting))
                            .setSureListener((dialog, v) -> IntentUtils.goOpenLocationService(LoginActivity.this))
                            .show();
                } else {
                    RxPermissionUtils.requestPermission(this, Manifest.permission.ACCESS_FINE_LOCATION, isGranted -> {
                        if (isGranted) {
                            // Once the plugins have been checked, later entries go straight to the
                            // password dialog. Otherwise the network check starts the chain that
                            // ends in onCheckEngModeLocalWXPluginStatus. A denied permission does
                            // nothing.
                            Object hadCheckPluginIntegrity = SharedPrefs.get(LoginActivity.this, "had_Check_Plugin_Integrity", false);
                            if ((boolean) hadCheckPluginIntegrity) {
                                showEngModePswVerifyDialog();
                            } else {
                                mBasePresenter.checkMobileNetworkValidStatus();
                            }
                        }
                    });
                }
            }
        } else if (view.getId() == R.id.gray_control_entry) {
            System.arraycopy(mGrayModeHits, 1, mGrayModeHits, 0, mGrayModeHits.length - 1);
            mGrayModeHits[mGrayModeHits.length - 1] = SystemClock.uptimeMillis();
            if (mGrayModeHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                Timber.d("onClick() 已连续点击6次");
                mGrayModeHits = new long[COUNTS];
                // Gray mode skips the location, permission and plugin checks and opens its
                // password dialog directly.
                mGrayModePswVerifyDialog = new EngModePswVerifyDialog(LoginActivity.this, 10, EngModePswVerifyDialog.ModeType.grayMode);
                mGrayModePswVerifyDialog.setCanceledOnTouchOutside(false);
                mGrayModePswVerifyDialog.setVerifyCallback(new GrayModeVerifyCallback(LoginActivity.this));
                mGrayModePswVerifyDialog.show();
            }
        }
    }

    @Override
    public void onLoginSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // Finishing removes the login screen, so pressing back in MainActivity does not return
        // here.
        this.finish();
    }

    @Override
    public void onLoginFailed(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onResume() {
        super.onResume();
        // At most one retry runs per resume, and each flag is cleared first so it fires only once.
        // The retry is either the network check again or the gateway search using the stored QR
        // code.
        if (goToConnectValidHotPort) {
            goToConnectValidHotPort = false;
            mBasePresenter.checkMobileNetworkValidStatus();
        } else if (goToConnectThirdGatewayHotPort) {
            goToConnectThirdGatewayHotPort = false;
            handleThirdGatewayEngineerModeQRCode(SetupQrCodeManager.getInstance().getQrCodeInfo());
        }

        // The user may have switched Wi-Fi while away, so an open engineer dialog refreshes its
        // SSID.
        if (mEngModePswVerifyDialog != null && mEngModePswVerifyDialog.isShowing()) {
            mEngModePswVerifyDialog.updateCurrentWifiSsid();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_UPDATE_ENG_MODEL_PLUGIN && resultCode == RESULT_OK) {
            SharedPrefs.put(LoginActivity.this, "had_Check_Plugin_Integrity", true);
            showEngModePswVerifyDialog();
        }
    }

    @Override
    public void onCheckEngModeLocalWXPluginStatus(List<String> needUpdatePluginList) {
        // A null or empty list means nothing needs updating: the check is recorded in SharedPrefs
        // and the password dialog opens.
        if (needUpdatePluginList != null && needUpdatePluginList.size() > 0) {
            new RxDialogSimple(this).setTitle("工程模式更新")
                    .setContent("检测到工程模式有内容更新，请下载更新")
                    .setSure("立即更新")
                    .setCancel("取消")
                    .setSureListener(new WeexPluginUpdateClick(this, needUpdatePluginList))
                    .setCancelListener(new LoginDismissDialogClick(this))
                    .show();
        } else {
            SharedPrefs.put(this, "had_Check_Plugin_Integrity", true);
            showEngModePswVerifyDialog();
        }
    }

    @Override
    public void onLoginSuccessInEngineerMode(String accessUID) {
        //设置工程模式登录情况
        SetupQrCodeManager.getInstance().setEngineerMode(true);
        // Stores the access UID as the QR code info and sets engineer mode before onLoginSuccess
        // starts MainActivity.
        SetupQrCodeManager.getInstance().setQrCodeInfo(accessUID);
        onLoginSuccess();
    }

    @Override
    public void onLoginFailedInEngineerMode(Throwable throwable) {
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onCheckMobileNetworkValidStatus(boolean isOnline) {
        Timber.d("onCheckAppOnlineStatus() isOnline = " + isOnline);
        // When online, continues to the plugin check. When offline, offers Wi-Fi settings, because
        // the plugin check needs the network.
        if (isOnline) {
            mBasePresenter.checkEngModeLocalWXPluginStatus();
        } else {
            new RxDialogSimple(this).setTitle("网络未连接")
                    .setContent("系统需检测工程模式完整性，请保持网络畅通")
                    .setSure("设置WiFi")
                    .setCancel("取消")
                    .setSureListener(new LoginValidHotPortListener(this))
                    .setCancelListener(new LoginHotPortCancelClick(this))
                    .show();
        }
    }

    private void subscribeScanQrCodeEvent() {
        subscribeEvent(QrDataEvent.class, msg -> {
            String scanData = msg.getData();
            analysisQRData(scanData);
        });
    }

    /**
     * 说明：处理跳转的逻辑
     */
    private void analysisQRData(String scanData) {
        Timber.d("analysisQRData() scanData = " + scanData);
        // Stays empty when the scan text is not JSON. That empty value still goes to
        // isSetupQrCode, and a non-setup result then reaches handlerOtherEngineerModeQRCode, whose
        // own parse fails and is only logged.
        String qrCode = "";
        try {
            JSONObject content = new JSONObject(scanData);
            qrCode = content.optString("qrcode");
            Timber.d("qrCode=" + qrCode);
        } catch (Exception e) {
            Timber.e(e.getMessage());
        }
        // Setup codes start the gateway search. All other codes are treated as engineer login
        // codes carrying an access UID.
        if (SetupQrCodeManager.getInstance().isSetupQrCode(qrCode)) {
            handleThirdGatewayEngineerModeQRCode(qrCode);
        } else {
            handlerOtherEngineerModeQRCode(scanData);
        }
    }

    /**
     * 说明：处理三代网关的工程模式二维码
     */
    private void handleThirdGatewayEngineerModeQRCode(String qrCode) {
        // The loading dialog stays up until the service reports through onReceive or onError. The
        // QR code is stored so onResume can restart the search with it.
        showLoadingDialog();
        SetupQrCodeManager.getInstance().setQrCodeInfo(qrCode);
        Intent intent = new Intent(LoginActivity.this, ThirdGatewayFindService.class);
        ThirdGatewayFindService.addUDPDataReceiver(LoginActivity.this);
        startService(intent);
    }

    /**
     * 说明：处理其他二维码逻辑
     */
    private void handlerOtherEngineerModeQRCode(String qrCode) {
        try {
            JSONObject content = new JSONObject(qrCode);
            // Parses the raw scan text again. A missing qrcode field becomes an empty string
            // through optString and is still sent to the presenter.
            String accessUID = content.optString("qrcode");
            mBasePresenter.loginInEngineerMode(accessUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceive(HashMap<String, String> dataMap) {
        // The gateway's ip and mac are only logged here.
        Timber.tag("gwAction").d("received broadcast ip=" + dataMap.get("ip") + " and mac=" + dataMap.get("mac"));
        dismissLoadingDialog();
        int ssid = 0;
        StringBuffer buf = new StringBuffer();
        buf.append("RHcbEfk");
        buf.append(ssid);
        // Stores the encrypted key under GATEWAY2_ENCRYPT_KEY and sets engineer mode, then enters
        // MainActivity the same way a normal login does.
        String encryptKey = MSmartMQTTUtils.encryptKey(buf.toString());
        SharedPrefs.put(LoginActivity.this, "GATEWAY2_ENCRYPT_KEY", encryptKey);
        SetupQrCodeManager.getInstance().setEngineerMode(true);
        onLoginSuccess();
    }

    @Override
    public void onError(Exception e) {
        dismissLoadingDialog();
        // Shows the current SSID so the user can see which network is connected. The dialog asks
        // them to join the gateway or AP hotspot.
        String wifiHotPortSsid = NetworkUtils.getWifiSsid(this);
        new RxDialogSimple(this).setTitle("连接网关")
                .setContent(String.format("请先连接至网关热点或AP热点。\n当前连接的WIFI ：%s", wifiHotPortSsid))
                .setSure("设置WiFi")
                .setCancel("取消")
                .setSureListener(new LoginThirdGatewayHotPortListener(this))
                .setCancelListener(new LoginCancelHotPortListener(this))
                .show();
    }

    private void showEngModePswVerifyDialog() {
        // Builds a new dialog on every call, replacing the reference that onResume refreshes.
        mEngModePswVerifyDialog = new EngModePswVerifyDialog(this, 10);
        mEngModePswVerifyDialog.setCanceledOnTouchOutside(false);
        mEngModePswVerifyDialog.setVerifyCallback(new EngModeVerifyCallback(LoginActivity.this));
        mEngModePswVerifyDialog.show();
    }

    /**
     * 监听输入的变化
     */
    public final void onInputChange() {
        // The login button is enabled only while both fields are non-empty.
        String strPhone = phoneInput.getText();
        String strPassword = passwordInput.getText();
        if (TextUtils.isEmpty(strPhone) || TextUtils.isEmpty(strPassword)) {
            btnLogin.setEnabled(false);
        } else {
            btnLogin.setEnabled(true);
        }
    }


    /**
     * 返回界面时是否重新检测网络
     */
    public boolean goToConnectValidHotPort = false;


    /**
     * 是否去三代网关的热点
     */
    public boolean goToConnectThirdGatewayHotPort = false;
}
