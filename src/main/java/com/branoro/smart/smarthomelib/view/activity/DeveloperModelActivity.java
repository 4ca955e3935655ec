/*
 * Lists developer settings in a RecyclerView. initView creates the adapter with an empty list and
 * attaches separate listeners for row clicks and for child-view clicks. loadDataAsync asks the
 * presenter for the list. The list arrives in onGetDeveloperSettingListSuccess and replaces the
 * adapter's data, or a Throwable arrives and its message is toasted. DeveloperModeEvent posts are
 * routed to DeveloperModelEventCallback.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.presenter.DeveloperModelContract;
import com.branoro.smart.smarthomelib.view.adapter.DeveloperModelAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.ToastUtils;
import app.event2.DeveloperModeEvent;
import app.home.presenter.DeveloperModelPresenter;
import app.smart.lib.home.R;
import app.ui.callback.DeveloperModelEventCallback;
import app.ui.callback.DeveloperModelItemClickListener;
import app.ui.callback.DeveloperModelSwitchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Developer mode screen: switches for logging, H5 and network pop-ups and hot fix (kept in the
 * preferences by DeveloperModelSwitchListener) and the entry to the Weex debug page.
 */
public class DeveloperModelActivity extends AppBaseActivity<DeveloperModelPresenter> implements DeveloperModelContract.View {
    public RecyclerView mRecyclerView;
    /**
     * Created in initView; the list callbacks use it, so they depend on initView having run first.
     */
    public DeveloperModelAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, DeveloperModelActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer_model);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(R.string.developer_model_title);
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_developer_setting);
        // Starts empty, so the list shows nothing until the presenter's answer arrives.
        mAdapter = new DeveloperModelAdapter(new ArrayList<>());
        mAdapter.setOnItemClickListener(new DeveloperModelItemClickListener(this));
        // Clicks on a child view, such as a row's switch, go to a different listener than clicks
        // on the whole row.
        mAdapter.setOnItemChildClickListener(new DeveloperModelSwitchListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        DeveloperModelEventCallback callback = new DeveloperModelEventCallback(this);
        // callback::onEvent receives each DeveloperModeEvent through the base class's
        // subscribeEvent.
        subscribeEvent(DeveloperModeEvent.class, callback::onEvent);
    }

    @Override
    public void loadDataAsync() {
        mBasePresenter.loadDeveloperSettingList();
    }

    @Override
    public void onGetDeveloperSettingListSuccess(List<HashMap<String, Object>> developerSettingList) {
        // Replaces the whole list on each load, so a repeated load does not duplicate rows.
        mAdapter.setNewData(developerSettingList);
    }

    @Override
    public void onGetDeveloperSettingListFailed(Throwable throwable) {
        // A failure leaves the previous list in place; only the toast reports it.
        ToastUtils.showToast(throwable.getMessage());
    }
}
