/*
 * loadDataAsync passes the stored developer flag to SettingPresenter, and the success callback
 * replaces the adapter's rows. Clearing the cache is confirmed in a dialog and then reloads the
 * list. A server switch runs loginOut with the chosen type; only its success callback stores the
 * type and hands over to the login screen.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branoro.smart.base.view.widget.dialog.RxDialogSimple;
import com.branoro.smart.smarthomelib.presenter.SettingContract;
import com.branoro.smart.smarthomelib.view.adapter.UserSettingAdapter;
import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.base.core.common.utils.AppManager;
import app.base.core.common.utils.ToastUtils;
import app.base.utils.SharedPrefs;
import app.core.main.common.utils.LoginUtils;
import app.event2.DeveloperModeEvent;
import app.home.presenter.SettingPresenter;
import app.smart.lib.home.R;
import app.ui.callback.DeveloperModeEventCallback;
import app.ui.callback.SettingAccountTransferClick;
import app.ui.callback.SettingItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Settings screen: the rows SettingListSource builds (developer rows only once developer mode is
 * on), clearing the cache, switching the server type (which signs the user out) and the account
 * transfer page.
 */
public class SettingActivity extends AppBaseActivity<SettingPresenter> implements SettingContract.View {
    /**
     * The dialog lists these strings in this order, and the picked index selects the one passed to
     * loginOut. For example, the second item sends "dev_uat".
     */
    public static final String[] SERVER_TYPES = {"dev_sit", "dev_uat", "pro_uat"};

    public RecyclerView mRecyclerView;
    public UserSettingAdapter mAdapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        centerTitleView.setText(R.string.setting_title);
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        finish();
    }

    @Override
    public void initView() {
        super.initView();
        mRecyclerView = findViewById(R.id.rv_setting);
        // Starts empty and gets its rows in onGetSettingListSuccess.
        mAdapter = new UserSettingAdapter(this, R.layout.item_user_setting, new ArrayList<>());
        mAdapter.setOnItemClickListener(new SettingItemClickListener(this));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_account_transfer).setOnClickListener(new SettingAccountTransferClick(this));
    }

    @Override
    public void subscribeEvents() {
        super.subscribeEvents();
        // The callback gets this screen, and the subscription lives in AppBaseActivity's
        // disposables until destroy.
        DeveloperModeEventCallback callback = new DeveloperModeEventCallback(this);
        subscribeEvent(DeveloperModeEvent.class, callback::onEvent);
    }

    @Override
    public void loadDataAsync() {
        // The stored value is cast to boolean and unboxed, with false used when nothing is stored
        // yet.
        mBasePresenter.getSettingList((boolean) SharedPrefs.get(this, "sp_key_is_developer_module", false));
    }

    @Override
    public void onGetSettingListSuccess(List<HashMap<String, Object>> settingList) {
        // Replaces the whole row list rather than merging.
        mAdapter.setNewData(settingList);
    }

    @Override
    public void onGetSettingListFailed(Throwable throwable) {
        ToastUtils.showToast(throwable.getMessage());
    }

    public void showCleanCacheDialog() {
        // Only the sure button starts the cleanup; cancel just closes the dialog.
        new RxDialogSimple(this)
                .setTitle(getString(R.string.app_tip))
                .setContent(getString(R.string.setting_clean_cache_notice))
                .setSure(getString(R.string.btn_continue))
                .setCancel(getString(R.string.cancel))
                .setSureListener((v, d) -> mBasePresenter.cleanAppCache())
                .show();
    }

    @Override
    public void onCleanAppCacheSuccess() {
        ToastUtils.show(R.string.setting_clean_cache_done);
        // Reloads the rows so values such as the cache size are rebuilt after cleaning.
        loadDataAsync();
    }

    @Override
    public void onCleanAppCacheFailed(Throwable throwable) {
        ToastUtils.showToast(throwable.getMessage());
    }

    /**
     * Picking another server signs the user out first; the new type is stored once the logout
     * has gone through.
     */
    public void switchServerType() {
        new AlertDialog.Builder(this)
                .setItems(SERVER_TYPES, (dialog, which) -> mBasePresenter.loginOut(SERVER_TYPES[which]))
                .show();
    }

    @Override
    public void onLoginOutSuccess(String serverType) {
        // The server type is written only here, after logout succeeded, so a failed logout keeps
        // the old type.
        SharedPrefs.put(this, "server_type", serverType);
        // Clears the login state, closes MainActivity, opens the login screen and finishes this
        // one, in that order.
        LoginUtils.clearLoginState(this);
        AppManager.getInstance().finishActivity(MainActivity.class);
        startActivity(LoginActivity.class);
        finish();
    }
}
