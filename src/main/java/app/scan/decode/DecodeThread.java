/*
 * Owns the looper thread on which camera frames are decoded. The constructor assembles the decode
 * hints: QR and Data Matrix always, one-dimensional bar codes only when the activity's config
 * enables them, UTF-8 text, and a callback for candidate points. run creates the DecodeHandler on
 * this thread, then releases the latch. getHandler, called from another thread, therefore blocks
 * until the handler exists.
 */
package app.scan.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.branoro.smart.community.zxing.android.CaptureActivity;

import com.google.zxing.ResultPointCallback;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public final class DecodeThread extends Thread {

    public final CaptureActivity activity;
    public final Hashtable<DecodeHintType, Object> hints;
    public Handler handler;
    /**
     * A count of one; it opens once run has assigned handler.
     */
    public final CountDownLatch handlerLatch;

    public DecodeThread(CaptureActivity activity, ResultPointCallback resultPointCallback) {
        this.activity = activity;
        handlerLatch = new CountDownLatch(1);

        hints = new Hashtable<DecodeHintType, Object>();

        // 解析支持的条码格式
        Vector<BarcodeFormat> decodeFormats = new Vector<BarcodeFormat>();
        if (activity.config.isDecodeBarCode()) {
            decodeFormats.addAll(DecodeFormatManager.BAR_CODE_FORMATS);
        }

        decodeFormats.addAll(DecodeFormatManager.QR_CODE_FORMATS);

        decodeFormats.addAll(DecodeFormatManager.DATA_MATRIX_FORMATS);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");

        // 设置回调
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
    }

    public Handler getHandler() {
        try {
            // If the wait is interrupted, the returned handler may still be null.
            handlerLatch.await();
        } catch (InterruptedException ie) {
            // continue
        }
        return handler;
    }

    @Override
    public void run() {
        // prepare must come before the handler is built so that the handler binds to this thread's
        // looper. loop then blocks until the handler quits it.
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        handlerLatch.countDown();
        Looper.loop();
    }

}
