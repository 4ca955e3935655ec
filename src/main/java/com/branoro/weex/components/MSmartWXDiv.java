/*
 * A Weex div component that can capture its host frame layout into a bitmap and save that bitmap
 * as a JPEG under the app's external pictures directory. createViewImage stores the path and
 * callback, then submits a CaptureTask to the component's thread pool. saveImageToLocal writes
 * whatever the bitmap field holds, so the field must be set before a save runs.
 * onRequestPermissionsResult calls saveImageToLocal when every permission for
 * PERMISSION_REQUEST_CODE is granted. Activity destruction stops the pool and clears the shared
 * handler.
 */
package com.branoro.weex.components;

import timber.log.Timber;

import android.support.annotation.NonNull;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.Component;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXDiv;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;

import app.msmart.base.common.utils.BitmapSaver;
import app.msmart.weex.R;
import app.msmart.weex.components.CaptureTask;
import app.msmart.weex.components.ViewCropHandler;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Div component whose view can be captured to an image through createViewImage.
 */
@Component(lazyload = false)
public class MSmartWXDiv extends WXDiv {

    public static final int PERMISSION_REQUEST_CODE = 10101;
    public static final int SUCCESS = 10001;
    public static final int FAILED = 10002;
    /**
     * Static, so every instance of this component shares one callback, and a createViewImage call
     * on any div replaces the callback stored by an earlier one.
     */
    public static JSCallback mCallback;

    /**
     * The queue is unbounded, so the pool stays at its 3 core threads. After shutdown,
     * DiscardOldestPolicy silently drops any newly submitted task.
     */
    public ExecutorService mExecutorService = new ThreadPoolExecutor(3, 6, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadPoolExecutor.DiscardOldestPolicy());
    /**
     * Static and shared by all instances, so removing its callbacks on one activity's destruction
     * also clears work queued by other divs.
     */
    public static Handler mHandler = new ViewCropHandler();
    public String mParams = null;
    public WXFrameLayout mFrameLayout;

    public Bitmap bitmap;

    @Deprecated
    public MSmartWXDiv(WXSDKInstance instance, WXVContainer parent, String instanceId, boolean isLazy, BasicComponentData basicComponentData) {
        this(instance, parent, basicComponentData);
    }

    public MSmartWXDiv(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    public WXFrameLayout initComponentHostView(@NonNull Context context) {
        mFrameLayout = new WXFrameLayout(context);
        // Links the host view back to this component.
        mFrameLayout.holdComponent(this);

        // Width fills the parent and height wraps the content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFrameLayout.setLayoutParams(layoutParams);
        // Every instance's host view gets this same resource id.
        mFrameLayout.setId(R.id.msmart_div);
        return mFrameLayout;
    }

    @JSMethod
    public void createViewImage(String path, JSCallback callback) {
        Timber.d("createViewImage called, param=" + path);
        mParams = path;
        mCallback = callback;
        startCapture(path);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only for this component's request with results, so an empty grantResults
        // array (a cancelled request) does not save the image.
        Boolean isGranted = requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0;
        // Any single denied permission clears the flag; only results for PERMISSION_REQUEST_CODE
        // can trigger a save.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                isGranted = false;
            }
        }
        if (isGranted) {
            saveImageToLocal();
        }
    }

    @Override
    public void onActivityDestroy() {
        // shutdownNow interrupts running captures and discards queued ones. The handler is cleared
        // next so no pending message runs against a destroyed activity.
        mExecutorService.shutdownNow();
        mHandler.removeCallbacksAndMessages(null);
        super.onActivityDestroy();
    }

    private void startCapture(String params) {
        mExecutorService.execute(new CaptureTask(this, params));
    }

    public final void saveImageToLocal() {
        // currentThreadTimeMillis is the CPU time used by the calling thread, not wall-clock time.
        String fileName = "ViewCrop_" + SystemClock.currentThreadTimeMillis();
        // Builds the directory as the app's external Pictures directory plus "Camera" with a
        // trailing separator. The file name is passed to BitmapSaver separately.
        String filePath = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES) + File.separator + "Camera" + File.separator;
        // JPEG at quality 100, the highest compression quality.
        BitmapSaver.saveBitmap(getContext(), filePath, bitmap, 100, Bitmap.CompressFormat.JPEG, fileName);
    }

}
