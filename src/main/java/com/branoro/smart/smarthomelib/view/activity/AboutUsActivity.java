/*
 * About screen that shows the installed version name and lets the user ask the presenter for a
 * newer version. checkAppVersion answers through noNewVerisonToUpdate or hasNewVerisonCouldUpdate,
 * and both close the loading dialog that the check click opened. A version map with a download URL
 * opens SHAppUpdateDialog, and a map without one is treated as no update. Taps on the version text
 * are counted to open a developer password dialog.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.presenter.AboutUsContract;
import com.branoro.smart.smarthomelib.service.AppUpdateService;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.dialog.DeveloperPswVerifyDialog;
import com.branoro.smart.smarthomelib.view.widget.dialog.SHAppUpdateDialog;

import app.base.core.common.utils.ToastUtils;
import app.device.status.MapUtils;
import app.home.presenter.AboutUsPresenter;
import app.smart.lib.home.R;
import app.ui.callback.AppUpdateConfirmListener;
import app.ui.callback.AppUpdateNoOpListener;
import app.ui.callback.DeveloperVerifyCallback;

import java.util.HashMap;

/**
 * About screen: shows the app version and checks the cloud for a newer one (an update dialog
 * whose confirm button starts the download service). Tapping the version text
 * {@link #DEVELOPER_TAPS} times asks for the developer password.
 */
public class AboutUsActivity extends AppBaseActivity<AboutUsPresenter> implements AboutUsContract.View {
    public static final int DEVELOPER_TAPS = 5;

    public TextView mVersionView;
    public TextView mCheckUpdateView;
    /**
     * Holds the dialog built in hasNewVerisonCouldUpdate; each new version answer replaces it.
     */
    public SHAppUpdateDialog mUpdateDialog;
    /**
     * Counts taps on the version text and resets to 0 on reaching DEVELOPER_TAPS, so taps 5, 10
     * and 15 each open the dialog.
     */
    public int mVersionTaps;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(R.string.about_us_title);
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        mVersionView = findViewById(R.id.tv_app_version);
        mCheckUpdateView = findViewById(R.id.tv_check_update);
        String versionName = "";
        try {
            // Any lookup failure leaves versionName empty instead of stopping the screen; the
            // lookup may also return null, which is handled below.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception ignored) {
        }
        // getString formats the version into the about_us_version resource pattern.
        mVersionView.setText(getString(R.string.about_us_version, versionName == null ? "" : versionName));
        mVersionView.setOnClickListener(v -> {
            mVersionTaps++;
            if (mVersionTaps == DEVELOPER_TAPS) {
                mVersionTaps = 0;
                DeveloperPswVerifyDialog dialog = new DeveloperPswVerifyDialog(this, 6);
                dialog.setVerifyCallback(new DeveloperVerifyCallback(this));
                dialog.show();
            }
        });
        mCheckUpdateView.setOnClickListener(v -> {
            showLoadingDialog();
            mBasePresenter.checkAppVersion();
        });
    }

    @Override
    public void noNewVerisonToUpdate() {
        dismissLoadingDialog();
        ToastUtils.show(R.string.about_us_latest_version);
    }

    @Override
    public void hasNewVerisonCouldUpdate(HashMap<String, Object> versionInfo) {
        dismissLoadingDialog();
        String downUrl = MapUtils.getString("downUrl", versionInfo);
        // A version map without downUrl cannot be installed, so it is reported as the latest
        // version, the same as no update.
        if (TextUtils.isEmpty(downUrl)) {
            ToastUtils.show(R.string.about_us_latest_version);
            return;
        }
        mUpdateDialog = new SHAppUpdateDialog(this)
                .setVersionNo(MapUtils.getString("versionNo", versionInfo))
                .setVersionContent(MapUtils.getString("versionContent", versionInfo))
                .setUpdateListener(new AppUpdateConfirmListener(this, downUrl))
                .setCancelListener(new AppUpdateNoOpListener(this));
        // When isForce is true the dialog becomes non-cancelable: back presses and outside touches
        // no longer dismiss it, which leaves only its buttons.
        mUpdateDialog.setCancelable(!MapUtils.getBoolean("isForce", versionInfo));
        mUpdateDialog.show();
    }

    /**
     * Hands the package URL to the download service, as the main screen does.
     */
    public void startUpdateApplication(String updateUrl) {
        // If the service is already running, starting it again delivers this new intent to the
        // same service instance rather than creating a second one.
        Intent intent = new Intent(this, AppUpdateService.class);
        intent.putExtra("apk_url", updateUrl);
        startService(intent);
    }
}
