/*
 * loadDataAsync asks WXPluginInfoPresenter for the plug-in list. Success replaces the rows and
 * failure toasts the message. Each row shows the type and "local / server" version, and row taps
 * go to WXPluginItemClickListener with this screen. updatePlugin passes the work to WXPluginUtils
 * with a PluginDownloadCallback that carries the row's position.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSureCancel;
import com.branoro.smart.smarthomelib.presenter.WXPluginInfoContract;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.weex.WXPluginUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import core.mobile.smart.home.R;
import app.base.core.common.utils.ToastUtils;
import app.device.status.MapUtils;
import app.home.presenter.WXPluginInfoPresenter;
import app.ui.callback.PluginDownloadCallback;
import app.ui.callback.WXPluginItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 插件信息: the server's Weex plug-ins with the version installed of each; tapping one updates it.
 */
public class WXPluginInfoActivity extends AppBaseActivity<WXPluginInfoPresenter> implements WXPluginInfoContract.View {

    public RecyclerView mRecyclerView;
    public BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> mAdapter;
    public RxDialogSureCancel mPluginUpdateDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_plugin_info);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText("插件信息");
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_plugin_info);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // An anonymous adapter whose convert fills one row from a plug-in map.
        mAdapter = new BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder>(R.layout.item_wx_plugin_info,
                new ArrayList<HashMap<String, Object>>()) {
            @Override
            protected void convert(BaseViewHolder helper, HashMap<String, Object> item) {
                helper.setText(R.id.tv_plugin_type, MapUtils.getString("pluginType", item));
                // Example: local "1.0.2" and server "1.0.3" show as "1.0.2 / 1.0.3".
                helper.setText(R.id.tv_plugin_version, MapUtils.getString("localVersionIdentify", item)
                        + " / " + MapUtils.getString("versionIdentify", item));
            }
        };
        mAdapter.setOnItemClickListener(new WXPluginItemClickListener(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void loadDataAsync() {
        // The base loading runs first, then the request, whose result arrives in one of the two
        // callbacks below.
        super.loadDataAsync();
        mBasePresenter.getWXPluginInfoList();
    }

    @Override
    public void onGetWXPluginInfoListSuccesss(List<HashMap<String, Object>> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void onGetWXPluginInfoListFailed(Throwable t) {
        ToastUtils.show(t.getMessage());
    }

    /**
     * Downloads and unpacks the plug-in of the row; forceUpdate also takes a plug-in already at the
     * server's version again.
     */
    public void updatePlugin(String pluginType, int position, boolean forceUpdate) {
        // The callback carries the row position along with the type.
        PluginDownloadCallback callback = new PluginDownloadCallback(this, pluginType, position);
        if (forceUpdate) {
            WXPluginUtils.getInstance().downloadPlugin(pluginType, callback);
        } else {
            // Without forceUpdate, WXPluginUtils decides through ensurePluginReady whether a
            // download is needed.
            WXPluginUtils.getInstance().ensurePluginReady(pluginType, callback);
        }
    }
}
