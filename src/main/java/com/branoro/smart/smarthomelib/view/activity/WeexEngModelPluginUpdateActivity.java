/*
 * initData reads the title and plug-in list. loadDataAsync starts one DownloadManager download per
 * type, each with an EngModelPluginDownloadCallback holding this screen, the type and the zip
 * path. The size maps add up to overall progress through getCurrentSize and getTotalSize. Each
 * unzip success stores the version and records the type; once all types are recorded the screen
 * finishes with RESULT_OK. Any unzip failure finishes with no result set.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.presenter.WeexEngModelPluginUpdateContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import core.mobile.smart.home.R;
import app.base.core.common.utils.ToastUtils;
import app.base.utils.SharedPrefs;
import app.home.presenter.WeexEngModelPluginUpdatePresenter;
import app.ui.callback.EngModelPluginDownloadCallback;
import net.zendezo.DownloadEntity;
import net.zendezo.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 工程模式插件更新: downloads every plug-in of "pluginTypeList" at the server's version, unpacks each,
 * and returns RESULT_OK once all are unpacked.
 */
public class WeexEngModelPluginUpdateActivity extends AppBaseActivity<WeexEngModelPluginUpdatePresenter>
        implements WeexEngModelPluginUpdateContract.View {

    public String title;
    public List<String> pluginTypeList;
    public ProgressBar mProgressBar;
    public TextView mProgressText;
    /**
     * A later value under a key replaces the earlier one, so the sums below count each key once.
     */
    public final Map<String, Long> mCurrentSizeMap = new HashMap<>();
    public final Map<String, Long> mTotalSizeMap = new HashMap<>();
    public long mCurrentSize;
    public long mTotalSize;
    public boolean isDownLoadFinish;
    /**
     * Types whose unzip has succeeded, each listed once.
     */
    public final List<String> mUnzippedList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_plugin_update);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initData() {
        super.initData();
        title = getIntent().getStringExtra("title");
        // A missing or empty title falls back to the default text.
        if (TextUtils.isEmpty(title)) title = "插件更新";
        pluginTypeList = (List<String>) getIntent().getSerializableExtra("pluginTypeList");
        // A missing list becomes empty, so no download starts.
        if (pluginTypeList == null) pluginTypeList = new ArrayList<>();
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(title);
    }

    @Override
    public void initView() {
        super.initView();
        mProgressBar = findViewById(R.id.progress_bar);
        mProgressText = findViewById(R.id.tv_progress);
    }

    @Override
    public void loadDataAsync() {
        super.loadDataAsync();
        for (String pluginType : pluginTypeList) {
            String identity = WXPluginUtils.getInstance().getVersionIdentify(pluginType);
            // The zip name holds the type and the version identity, so different versions never
            // share a file. Example: type "light" with identity "12" saves to
            // download/light_12.zip under WEEX_PLUGIN_DIR.
            String savePath = WXPluginUtils.WEEX_PLUGIN_DIR + File.separator + "download" + "/" + pluginType + "_" + identity + ".zip";
            DownloadEntity downloadEntity = new DownloadEntity();
            downloadEntity.setLocalUrl(savePath);
            downloadEntity.setServerUrl(WXPluginUtils.getInstance().getPluginUrl(pluginType));
            downloadEntity.setCallback(new EngModelPluginDownloadCallback(this, pluginType, savePath));
            DownloadManager.getInstance().startDownload(downloadEntity);
        }
    }

    /**
     * Sums all current sizes, giving 0 for an empty map. Example: 300 and 500 give 800.
     */
    public long getCurrentSize() {
        long size = 0;
        for (Long value : mCurrentSizeMap.values()) {
            size += value;
        }
        return size;
    }

    /**
     * Sums the total sizes in the same way. Dividing current by total gives the overall share.
     */
    public long getTotalSize() {
        long size = 0;
        for (Long value : mTotalSizeMap.values()) {
            size += value;
        }
        return size;
    }

    @Override
    public void onUnzipPluginToLocalSuccess(String pluginType) {
        // The version is saved before the completion check, so a type counts as installed even if
        // another one later fails.
        SharedPrefs.savePluginVersion(this, pluginType, WXPluginUtils.getInstance().getVersionIdentify(pluginType));
        // A repeated success for the same type is not added twice.
        if (!mUnzippedList.contains(pluginType)) {
            mUnzippedList.add(pluginType);
        }
        // Order does not matter. Example: with [a, b], a alone gives false and a then b gives
        // true.
        if (mUnzippedList.containsAll(pluginTypeList)) {
            mProgressText.setText("解压完成");
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void onUnzipPluginToLocalFailed(Throwable e) {
        mProgressText.setText("解压失败，请重试");
        ToastUtils.show("解压失败，请重试：" + e.getMessage());
        // Finishes with no result set, so the caller receives RESULT_CANCELED.
        finish();
    }
}
