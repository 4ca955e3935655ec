/*
 * startWebActivity puts the url and title into the intent. onCreate registers the screen in
 * WebActivityStack and onDestroy removes it. setActionBar reads the title, and initView loads the
 * url and registers this screen as the page callback. Back first walks the page history. Of the
 * page callbacks only the title one acts, and callNative answers false to every message.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;
import com.branoro.smart.smarthomelib.view.widget.SmartHomeWebView;
import com.tencent.smtt.sdk.WebView;

import app.device.presenter.base.DisposablePresenter;
import app.device.status.WebActivityStack;
import app.smart.lib.home.R;

/**
 * A web page opened from the app (links in the smart-home web tab and in Weex pages). The title
 * given by the caller is kept; without one the page's own title is shown. Every open web screen
 * is kept in {@link WebActivityStack} so they can all be closed together.
 */
public class SmartHomeWebActivity extends AppBaseActivity<DisposablePresenter> implements SmartHomeWebView.JSCallInterface {
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_TITLE = "title";

    public SmartHomeWebView mWebView;
    public String mTitle;

    public static void startWebActivity(Context context, String url, String title) {
        Intent intent = new Intent(context, SmartHomeWebActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        // A context that is not an activity, such as the application, needs FLAG_ACTIVITY_NEW_TASK
        // to start an activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on create and removed in onDestroy, so the stack holds only screens not yet
        // destroyed.
        WebActivityStack.getInstance().addActivity(this);
        setContentView(R.layout.activity_smart_home_web);
    }

    @Override
    public void setActionBar() {
        super.setActionBar();
        // A missing extra leaves mTitle null, which lets page titles through in onReceiveTitle. An
        // empty string is not null, so it blocks them and shows an empty title.
        mTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (mTitle != null) {
            centerTitleView.setText(mTitle);
        }
    }

    @Override
    public void onLeftTitleClick(TextView view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history while there is one, and closes the screen only when
        // none is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mWebView = findViewById(R.id.web_view_smart_home);
        mWebView.setJSCallInterface(this);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty url loads nothing and leaves the view blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onDestroy() {
        WebActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public boolean callNative(WebView view, String data) {
        return false;
    }

    @Override
    public void onReceivedError(CharSequence title) {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }

    @Override
    public void onReceiveTitle(WebView view, String title) {
        // A title from the caller always wins; the page's title is shown only when none was given.
        if (mTitle == null && centerTitleView != null) {
            centerTitleView.setText(title);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
    }
}
