/*
 * Starts and hosts a Weex page whose bundle url arrives in the intent, and keeps the caller's
 * parameter map for the page's modules to read. startSelf packs the url and the map into the
 * intent. onCreate registers the native Weex classes and unpacks the map before the base class's
 * onCreate runs, so both are in place when the base class begins its work.
 */
package com.branoro.smart.smarthomelib.weex;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.branoro.weex.WXPageActivity;

import java.util.HashMap;

/**
 * The app's Weex page screen: opens a plug-in page (bundle url) with the caller's parameters,
 * which the page's modules read back ({@link #getExtraParams()}, {@link #getQrCode()}).
 */
public class SHWXPagerActivity extends WXPageActivity {
    public static final String KEY_EXTRA = "extra";
    public static final String KEY_QR_CODE = "qrCode";

    public HashMap<String, Object> mExtraParams;

    public static void startSelf(Activity activity, String bundleUrl, HashMap<String, Object> params) {
        Intent intent = new Intent(activity, SHWXPagerActivity.class);
        // KEY_BUNDLE_URL is not declared here; it is inherited from WXPageActivity.
        intent.putExtra(KEY_BUNDLE_URL, bundleUrl);
        if (params != null) {
            // With null params no extra is put, so mExtraParams ends up null and getQrCode falls
            // back to the intent.
            intent.putExtra(KEY_EXTRA, params);
        }
        activity.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate(@Nullable Bundle savedInstanceState) {
        SHWeexRegistry.registerAll();
        // Unchecked cast of the HashMap that startSelf put. It is null when the activity was
        // started without params.
        mExtraParams = (HashMap<String, Object>) getIntent().getSerializableExtra(KEY_EXTRA);
        super.onCreate(savedInstanceState);
    }

    public HashMap<String, Object> getExtraParams() {
        return mExtraParams;
    }

    /**
     * The QR code the page was opened for, if any ("qrCode" of the parameters or the intent).
     */
    public String getQrCode() {
        // A non-null entry in the parameters wins and is turned into text with String.valueOf, so
        // the number 42 comes back as "42". Otherwise the intent's own string extra is returned,
        // which may be null.
        if (mExtraParams != null && mExtraParams.get(KEY_QR_CODE) != null) {
            return String.valueOf(mExtraParams.get(KEY_QR_CODE));
        }
        return getIntent().getStringExtra(KEY_QR_CODE);
    }
}
