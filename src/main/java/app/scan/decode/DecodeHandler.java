/*
 * Runs on the decode thread's looper and turns camera preview frames into scan results. Message
 * code 1 carries a frame in obj, with width in arg1 and height in arg2. The frame is rotated a
 * quarter turn, cropped into a luminance source by the activity's camera manager, and decoded with
 * the reused MultiFormatReader. The outcome goes back to the activity's handler as code 3 with the
 * Result, or code 2 without one. Code 5 stops the looper, after which every message is ignored.
 */
package app.scan.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.branoro.smart.community.zxing.android.CaptureActivity;


import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;

import java.util.Map;

/**
 * 这个类扫描的工作实际上由 DecodeHandler 和 DecodeThread 两个类完成。
 * DecodeThread 是一个线程，DecodeHandler 则是处理各种消息。
 */


public final class DecodeHandler extends Handler {

    public static final String TAG = DecodeHandler.class.getSimpleName();

    public final CaptureActivity activity;
    public final com.google.zxing.MultiFormatReader reader;
    /**
     * Cleared by the quit message and checked first in handleMessage, so frames queued after
     * quitting are dropped.
     */
    public boolean running = true;

    public DecodeHandler(CaptureActivity activity, Map<DecodeHintType, Object> hints) {
        reader = new com.google.zxing.MultiFormatReader();
        reader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (!running) {
            return;
        }
        switch (message.what) {
            case 1:
                decodeFrame((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case 5:
                running = false;
                Looper.myLooper().quit();
                break;
        }
    }

    /**
     * Decode the data within the viewfinder rectangle. For efficiency,
     * reuse the same reader objects from one decode to the next.
     *
     * @param data the YUV preview frame
     * @param width the width of the preview frame
     * @param height the height of the preview frame
     */
    private void decodeFrame(byte[] data, int width, int height) {
        //修复竖屏方向不正确
        byte[] rotatedData = new byte[data.length];
        // Rotates the luminance plane 90 degrees clockwise: source (x, y) lands at row x, column
        // height-1-y of a frame that is height pixels wide. With width 4 and height 2, pixel (1,0)
        // goes to index 1*2+2-0-1 = 3. Only the first width*height bytes are written, and the rest
        // of rotatedData stays zero.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++)
                rotatedData[x * height + height - y - 1] = data[x + y * width];
        }
        int tmp = width;
        width = height;
        height = tmp;
        PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, width,height);
        Result rawResult =null;
        if (source != null) {
            com.google.zxing.BinaryBitmap bitmap = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(source));
            try {
                rawResult = reader.decodeWithState(bitmap);
            } catch (ReaderException re) {
                // continue
            } finally {
                // reset runs in finally so a failed frame leaves no reader state behind for the
                // next one. A ReaderException just means no code was found in this frame.
                reader.reset();
            }
        }

        // With no activity handler, the result or failure is dropped without notice.
        Handler handler = activity.getHandler();
        if (rawResult != null) {
            if (handler != null) {
                Message message = Message.obtain(handler, 3, rawResult);
                message.sendToTarget();
            }
        } else {
            if (handler != null) {
                Message message = Message.obtain(handler, 2);
                message.sendToTarget();
            }
        }
    }
}
