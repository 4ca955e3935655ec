/*
 * Handler bound to the main looper, so messages posted from any thread, such as a capture task's,
 * are handled on the UI thread. It saves the div held in msg.obj only for SUCCESS, and answers the
 * static callback only when one is set.
 */
package app.msmart.weex.components;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.branoro.weex.components.MSmartWXDiv;

import java.util.HashMap;
import java.util.Map;

/**
 * Main-thread end of a div capture: a captured image is saved to the app's pictures folder, and
 * the page's createViewImage callback gets errorCode 0, or -1 when the capture failed.
 */
public class ViewCropHandler extends Handler {

    public ViewCropHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message msg) {
        Map<String, Object> result = new HashMap<>();
        // Any what value other than SUCCESS, not only FAILED, is reported as errorCode -1.
        if (msg.what == MSmartWXDiv.SUCCESS) {
            ((MSmartWXDiv) msg.obj).saveImageToLocal();
            result.put("errorCode", 0);
        } else {
            result.put("errorCode", -1);
        }
        if (MSmartWXDiv.mCallback != null) {
            MSmartWXDiv.mCallback.invoke(result);
        }
    }
}
