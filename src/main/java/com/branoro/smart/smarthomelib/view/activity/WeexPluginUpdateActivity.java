/*
 * Shows download and unzip progress for one Weex plugin, then sends the user onward. initData
 * reads the plugin type, target page path, extras and two routing options from the launch Intent,
 * and onSaveInstanceState and onRestoreInstanceState carry the same six values across recreation.
 * loadDataAsync builds a versioned zip path and a URL from WXPluginUtils and passes a
 * DownloadEntity to DownloadManager, with a PluginDownloadCallback2 that holds this activity and
 * the save path. The two onUnzipPluginToLocal handlers then either return a result to the caller,
 * start a distributed render, or open the Weex page, and every branch finishes this screen.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.branoro.smart.smarthomelib.presenter.WeexPluginUpdateContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import core.mobile.smart.home.R;
import app.home.presenter.WeexPluginUpdatePresenter;
import app.ui.callback.PluginDownloadCallback2;
import app.device.weex.WeexDistributeManager;
import app.device.weex.WeexRouter;

import app.base.utils.SharedPrefs;
import app.base.core.common.utils.ToastUtils;
import net.zendezo.DownloadEntity;
import net.zendezo.DownloadManager;

import java.io.File;
import java.util.HashMap;

import app.smart.core.util.log.Logger2;

public class WeexPluginUpdateActivity extends AppBaseActivity<WeexPluginUpdatePresenter> implements WeexPluginUpdateContract.View {
    /**
     * Launch parameters are kept in fields because the unzip handlers read pluginType, weexPath
     * and extra to decide where to go next.
     */
    public String title, pluginType, weexPath;
    public HashMap<String, Object> extra;

    @BindView(R.id.progress_bar) public ProgressBar mProgressBar;
    @BindView(R.id.tv_progress) public TextView mProgressText;

    /**
     * When true, the activity returns a result to its caller instead of navigating onward.
     */
    public boolean isCheckUpdateForWeex;
    /**
     * A value above zero is passed to WeexDistributeManager.startRender on success; zero or the
     * default of -1 opens weexPath instead.
     */
    public int checkUpdateForDistributeFlag;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_plugin_update);
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the Intent extra names, so all six launch values survive recreation.
        outState.putString("title", title);
        outState.putString("pluginType", pluginType);
        outState.putString("weexPath", weexPath);
        outState.putSerializable("extra", extra);
        outState.putBoolean("isCheckUpdateForWeex", isCheckUpdateForWeex);
        outState.putInt("checkUpdateForDistributeFlag", checkUpdateForDistributeFlag);
    }

    @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        title = savedInstanceState.getString("title");
        pluginType = savedInstanceState.getString("pluginType");
        weexPath = savedInstanceState.getString("weexPath");
        // This is an unchecked cast of whatever HashMap was saved; it is null if no map was
        // stored.
        extra = (HashMap<String, Object>) savedInstanceState.getSerializable("extra");
        isCheckUpdateForWeex = savedInstanceState.getBoolean("isCheckUpdateForWeex");
        checkUpdateForDistributeFlag = savedInstanceState.getInt("checkUpdateForDistributeFlag");
    }

    @Override public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to a fixed default, so the action bar title is not
        // blank.
        if (TextUtils.isEmpty(title)) title = "插件更新";
        pluginType = getIntent().getStringExtra("pluginType");
        weexPath = getIntent().getStringExtra("weexPath");
        extra = (HashMap<String, Object>) getIntent().getSerializableExtra("extra");
        isCheckUpdateForWeex = getIntent().getBooleanExtra("isCheckUpdateForWeex", false);
        // Defaults to -1, which routes a successful unzip to WeexRouter.openPage rather than to
        // the distribute manager.
        checkUpdateForDistributeFlag = getIntent().getIntExtra("checkUpdateForDistributeFlag",-1);
    }

    @Override public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(title);
    }

    @Override public void loadDataAsync() {
        super.loadDataAsync();
        Logger2.debug("loadDataAsync() pluginType = " + pluginType + ", weexPath = " + weexPath);
        String identity = WXPluginUtils.getInstance().getVersionIdentify(pluginType);
        // For example, pluginType "lamp" with version identity "3" gives lamp_3.zip in the
        // download folder under WEEX_PLUGIN_DIR. The same identity is saved to SharedPrefs after a
        // successful unzip.
        String fileName = pluginType + ("_") + identity + ".zip";
        String savePath = WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + "download" + "/" + fileName;
        String downloadUrl = WXPluginUtils.getInstance().getPluginUrl(pluginType);

        DownloadEntity downloadEntity = new DownloadEntity();
        downloadEntity.setLocalUrl(savePath);
        downloadEntity.setServerUrl(downloadUrl);
        // The callback gets this activity and the same path that was set as the local URL.
        downloadEntity.setCallback(new PluginDownloadCallback2(this, savePath));
        DownloadManager.getInstance().startDownload(downloadEntity);
    }

    @Override public void onUnzipPluginToLocalSuccess() {
        // Records the installed version identity, the same value that was used to name the zip.
        SharedPrefs.savePluginVersion(this, pluginType, WXPluginUtils.getInstance().getVersionIdentify(pluginType));
        mProgressText.setText("解压完成");
        // If the caller asked for a result, it receives result 0 and no navigation happens.
        if (!checkIsUpdateForWeex(0)) {
            if(checkUpdateForDistributeFlag  > 0){
                WeexDistributeManager.getInstance().startRender(checkUpdateForDistributeFlag);
                finish();
            }else{
                // 更新插件完，毫无停留的打开weex页面
                WeexRouter.openPage(this, weexPath, extra);
                // Zero animations, so the plugin screen replaces this one with no visible
                // transition.
                overridePendingTransition(0, 0);
                finish();
            }
        }
    }

    @Override public void onUnzipPluginToLocalFailed(Throwable e) {
        mProgressText.setText("解压失败，请重试");
        // Result 1 reports failure to a caller that asked for a result. Otherwise the error
        // message is shown as a toast.
        if (!checkIsUpdateForWeex(1)) {
            ToastUtils.show("解压失败，请重试：" + e.getMessage());
            finish();
        }
    }

    /**
     * Returns true only when a result was requested. It then sets RESULT_OK with the extra
     * "result" (0 for success, 1 for failure) and finishes, so the callers must skip their own
     * navigation. Both outcomes use RESULT_OK, and only the extra tells them apart.
     */
    private boolean checkIsUpdateForWeex(int result) {
        if (!isCheckUpdateForWeex) return false;
        Intent intent = new Intent();
        intent.putExtra("result", result);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
    }
}
