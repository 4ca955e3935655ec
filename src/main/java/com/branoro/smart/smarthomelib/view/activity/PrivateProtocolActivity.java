/*
 * Shows a web page under a title. start packs the URL and title into the intent. initView reads
 * them back, puts the title in the header and loads the URL into the WebView, and the back arrow
 * just finishes.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.branoro.smart.smarthomelib.view.base.AppBaseActivity;

import app.client.core.home.R;

/**
 * Shows a policy page (privacy policy, service agreement) under its title.
 */
public class PrivateProtocolActivity extends AppBaseActivity {
    /**
     * Extra keys shared by start and initView; renaming one means changing both places.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_TITLE = "title";

    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, PrivateProtocolActivity.class);
        starter.putExtra(KEY_URL, url);
        starter.putExtra(KEY_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    public boolean isCustomLayout() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_protocol);
    }

    @Override
    public void initView() {
        super.initView();
        // The layout carries its own back arrow and title. getStringExtra gives null for a missing
        // extra, but start always sets both.
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(getIntent().getStringExtra(KEY_TITLE));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
