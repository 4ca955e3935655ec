/*
 * Base screen that places every page inside a shared frame holding a toolbar, three clickable
 * title views and a content stub. Subclass hooks run in a fixed order: onCreate sets the frame,
 * then runs initData and, on recreation, restoreSavedInstanceState. A later setContentView call
 * with the subclass layout inflates it into the stub, sets up the toolbar, and then runs initView
 * and loadDataAsync. A subclass that reports a custom layout skips the frame and takes the whole
 * window. One loading dialog, built by the abstract factory, is shared by every show method and
 * released on destroy.
 */
package com.branoro.smart.base.view.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.branoro.smart.base.R;

import com.gyf.immersionbar.ImmersionBar;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity {
    public String LOG_TAG = "";
    public AlertDialog loadingDialog;
    public ViewStub contentView;
    public Toolbar toolbar;
    public ViewStub customToolbar;
    public TextView leftTitleView, centerTitleView, rightTitleView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before anything else so the simple class name is ready for subclasses during the
        // rest of creation.
        LOG_TAG = getClass().getSimpleName();
        super.onCreate(savedInstanceState);
        // Goes through the overridden setContentView below, which wires the toolbar and title
        // views; with a custom layout it returns without inflating anything.
        setContentView(R.layout.activity_base);

        //设置沉浸式状态栏
        if (isImmersionBar()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(isStatusBarDarkFont())
                    .fitsSystemWindows(true)
                    .statusBarColor(R.color.transparent)
                    .init();
        }
        // Runs after the frame exists but before a subclass's own setContentView call that follows
        // super.onCreate, so views from the subclass layout are not found yet.
        initData();
        // Only a recreated activity has a non-null bundle, so the restore hook is skipped on first
        // launch.
        if (null != savedInstanceState) {
            restoreSavedInstanceState(savedInstanceState);
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(FontContextWrapper.wrap(newBase));
    }

    @Override
    public void onDestroy() {
        // Dismissed before the window goes away; this also nulls the shared dialog field.
        dismissLoadingDialog();
        super.onDestroy();
    }

    public void restoreSavedInstanceState(Bundle savedInstanceState) {

    }

    public void initData() {

    }

    public void initView() {

    }

    public void loadDataAsync() {

    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The frame id does nothing extra when a custom layout is used; otherwise it only sets the
        // frame, with no hooks run.
        if (R.layout.activity_base == layoutResID) {
            if (isCustomLayout()) {
                return;
            }
            super.setContentView(R.layout.activity_base);
            findView();
            initActionBar();
        } else if (isCustomLayout()) {
            // A custom layout never gets the frame, so the toolbar and title fields stay null and
            // setActionBar is not called.
            super.setContentView(layoutResID);
            initView();
            loadDataAsync();
        } else {
            super.setContentView(R.layout.activity_base);
            findView();
            initActionBar();

            // The layout must be set before the stub is made visible, because making a ViewStub
            // visible is what inflates it.
            contentView.setLayoutResource(layoutResID);
            contentView.setVisibility(View.VISIBLE);
            // Runs after the stub inflates so a subclass override can touch views from its own
            // layout.
            setActionBar();

            initView();
            loadDataAsync();
        }
    }

    /**
     * 获取控件
     */
    private void findView() {
        customToolbar = findViewById(R.id.vs_custom_toolbar);
        contentView = findViewById(R.id.layout_content);
        toolbar = findViewById(R.id.toolbar);

        leftTitleView = findViewById(R.id.left_title);
        centerTitleView = findViewById(R.id.center_title);
        rightTitleView = findViewById(R.id.right_title);
    }

    /**
     * 创建标题
     */
    private void initActionBar() {
        leftTitleView.setOnClickListener(view -> onLeftTitleClick(leftTitleView));
        centerTitleView.setOnClickListener(view -> onCenterTitleClick(centerTitleView));
        rightTitleView.setOnClickListener(view -> onRightTitleClick(rightTitleView));

        // Clears the activity label so only the three title views show text once the toolbar
        // becomes the action bar.
        setTitle("");
        setSupportActionBar(toolbar);
    }

    /**
     * 设置标题
     */
    public void setActionBar() {
        // Clears the title views; a subclass sets them after this call, for example in initView.
        leftTitleView.setText("");
        centerTitleView.setText("");
        rightTitleView.setText("");

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // The default -1 keeps the standard toolbar; any positive layout id hides it and inflates
        // that layout into the custom toolbar stub instead.
        if (getCustomToolbarLayoutId() > 0) {
            toolbar.setVisibility(View.GONE);
            customToolbar.setLayoutResource(getCustomToolbarLayoutId());
            customToolbar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 自定义标题布局文件,不需要自定义返回-1
     */
    public int getCustomToolbarLayoutId() {
        return -1;
    }

    /**
     * 返回是否已经自定义了布局
     */
    public boolean isCustomLayout() {
        return false;
    }

    public void onLeftTitleClick(TextView view) {

    }

    public void onCenterTitleClick(TextView view) {

    }

    public void onRightTitleClick(TextView view) {

    }

    public void showNonCancelableLoadingDialog() {
        if (!isValidActivity(BaseActivity.this)) {
            return;
        }

        // The dialog is built once and kept until dismissLoadingDialog; the message is set only
        // here, so a dialog already built with other text keeps that text.
        if (loadingDialog == null) {
            loadingDialog = getCustomLoadingDialog();
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(false);
        }

        // A dialog already showing is left as it is, including its cancelable setting.
        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(false);
            loadingDialog.show();
        }
    }

    public void showLoadingDialog() {
        if (!isValidActivity(BaseActivity.this)) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = getCustomLoadingDialog();
            loadingDialog.setMessage(getString(R.string.loading));
            loadingDialog.setCancelable(true);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(true);
            loadingDialog.show();
        }
    }

    public void showLoadingDialog(String text) {
        showLoadingDialog(text, true);
    }

    /**
     * Text and cancelable flags apply to a new dialog; while one is showing, a call such as
     * showLoadingDialog("B", false) changes nothing.
     */
    public void showLoadingDialog(String text, boolean cancelable) {
        if (!isValidActivity(BaseActivity.this)) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = getCustomLoadingDialog();
            loadingDialog.setMessage(text);
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.setCancelable(cancelable);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.show();
        }
    }

    /**
     * Exceptions from dismiss are logged and swallowed; finally always nulls the field, so the
     * next show builds a fresh dialog with its own message.
     */
    public void dismissLoadingDialog() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            Timber.e("关闭自定义进度对话框异常, e = " + e.getLocalizedMessage());
        } finally {
            loadingDialog = null;
        }
    }

    /**
     * Must not return null: every show method calls setMessage on the result right away.
     */
    public abstract AlertDialog getCustomLoadingDialog();

    public void startActivity(final Class<? extends Activity> activity) {
        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    /**
     * isDestroyed needs API level 17, hence the target annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public boolean isValidActivity(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            Timber.w("Activity is invalid." + "isFinishing-->" + activity.isFinishing() + ", isDestoryed-->" + activity.isDestroyed());
            return false;
        }
        return true;
    }

    //设置默认使用沉浸式状态栏
    public boolean isImmersionBar() {
        return true;
    }

    //设置状态栏是否使用深色字体
    public boolean isStatusBarDarkFont() {
        return true;
    }
}
