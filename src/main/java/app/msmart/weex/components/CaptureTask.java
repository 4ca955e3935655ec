/*
 * Runnable that snapshots a div's host view. It draws the view at its current size into a new
 * ARGB_8888 bitmap, stores that bitmap on the div, and posts the outcome to the div's shared
 * static handler.
 */
package app.msmart.weex.components;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Message;
import android.view.View;

import com.branoro.weex.components.MSmartWXDiv;

/**
 * Draws the div's host view into a bitmap kept on the div, then reports SUCCESS or FAILED to
 * {@link MSmartWXDiv#mHandler} with the div as the message object.
 */
public class CaptureTask implements Runnable {

    public final MSmartWXDiv div;
    public final String params;

    public CaptureTask(MSmartWXDiv div, String params) {
        this.div = div;
        this.params = params;
    }

    @Override
    public void run() {
        Message message = Message.obtain();
        message.obj = div;
        try {
            View view = div.getHostView();
            // A view that is not yet laid out has zero width or height, and createBitmap rejects
            // such sizes, so that case is reported as FAILED before any allocation.
            if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
                message.what = MSmartWXDiv.FAILED;
            } else {
                Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                view.draw(new Canvas(bitmap));
                div.bitmap = bitmap;
                message.what = MSmartWXDiv.SUCCESS;
            }
        } catch (RuntimeException | OutOfMemoryError e) {
            message.what = MSmartWXDiv.FAILED;
        }
        // Exactly one message is sent per run, whatever the outcome.
        MSmartWXDiv.mHandler.sendMessage(message);
    }
}
