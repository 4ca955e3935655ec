/*
 * Extends the camera capture screen. Decoded codes arrive in handleDecode and pass to
 * handleScanResult. That method picks the delivery by how the screen was launched, then finishes.
 * Empty results are ignored and leave the scanner running.
 */
package com.branoro.smart.smarthomelib.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.branoro.smart.community.zxing.android.CaptureActivity;
import com.google.zxing.Result;

import app.event.RxEventBus;
import app.event2.QrDataEvent;

/**
 * 扫一扫: the QR code screen. A scan started from a Weex page or for a result (sign-in's
 * engineering mode) goes back to the caller as the "scanResult" extra; a scan started from the
 * home screen is posted as a {@link QrDataEvent} (the raw QR text), which the main screen hands
 * to the Weex distribute page.
 */
public class ScanQRCodeActivity extends CaptureActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanQRCodeActivity.class);
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startFromWeex(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ScanQRCodeActivity.class);
        // handleScanResult reads fromWeex back to decide that the text goes into the result rather
        // than onto the event bus.
        intent.putExtra("fromWeex", true);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void handleDecode(Result rawResult) {
        handleScanResult(rawResult.getText());
    }

    /**
     * A code was read from the camera or a picture.
     */
    public void handleScanResult(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            // Returns before finish, so an empty or null decode leaves the scanner open for
            // another try.
            return;
        }
        // getCallingActivity is non-null only for launches made with startActivityForResult. Any
        // result-based launch therefore gets the text back, flag or not.
        if (getIntent().getBooleanExtra("fromWeex", false) || getCallingActivity() != null) {
            Intent data = new Intent();
            data.putExtra("scanResult", qrCode);
            setResult(Activity.RESULT_OK, data);
        } else {
            // The same text fills both QrDataEvent arguments.
            RxEventBus.getInstance().post(new QrDataEvent(qrCode, qrCode));
        }
        finish();
    }
}
