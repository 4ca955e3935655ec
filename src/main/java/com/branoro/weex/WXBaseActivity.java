/*
 * onCreate builds a bare FrameLayout as the screen, creates the Weex instance with this activity
 * as its render listener, and renders the bundle url taken from the launch intent. When the
 * instance hands over its root view, onViewCreated puts it into the container; a render success or
 * an error closes the loading dialog. Lifecycle calls are forwarded to the instance so the page
 * sees resume, pause, results and destroy.
 */
package com.branoro.weex;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.branoro.smart.smarthomelib.view.widget.SHLoadingDialog;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen that shows one Weex page: the page's instance renders the bundle url into the screen's
 * container; the page's modules may show the loading dialog.
 */
public class WXBaseActivity extends AppCompatActivity implements IWXRenderListener {
    public static final String KEY_BUNDLE_URL = "bundleUrl";

    public WXSDKInstance mInstance;
    public ViewGroup mContainer;
    public String mBundleUrl;
    public AlertDialog mLoadingDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new FrameLayout(this);
        setContentView(mContainer);
        // A missing bundleUrl extra leaves this null, and null is what gets rendered.
        mBundleUrl = getIntent().getStringExtra(KEY_BUNDLE_URL);
        mInstance = new WXSDKInstance(this);
        mInstance.registerRenderListener(this);
        mInstance.setRenderContainer(new RenderContainer(this));
        renderPage(mBundleUrl);
    }

    public void renderPage(String bundleUrl) {
        Map<String, Object> options = new HashMap<>();
        options.put(KEY_BUNDLE_URL, bundleUrl);
        // The class's simple name becomes the page name, so subclasses get their own. The url also
        // travels in the render options under bundleUrl.
        mInstance.renderByUrl(getClass().getSimpleName(), bundleUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    public void showLoadingDialog() {
        showLoadingDialog(null);
    }

    public void showLoadingDialog(String msg) {
        // No dialog on a closing screen, where showing a new window can fail.
        if (isFinishing()) {
            return;
        }
        if (mLoadingDialog == null) {
            // Created once and reused. A given message replaces the shown text, while null keeps
            // whatever text was there.
            mLoadingDialog = new SHLoadingDialog(this);
        }
        if (msg != null) {
            mLoadingDialog.setMessage(msg);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        // Dropped after dismissing, so the next show builds a fresh dialog and the old one is not
        // kept with this activity.
        mLoadingDialog = null;
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // The instance may hand over a view that is already attached elsewhere. Android throws
        // when adding a view that has a parent, so it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clears the container so a re-render replaces the page instead of stacking on top of it.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        dismissLoadingDialog();
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        // Errors also close the dialog, so a failed page does not leave the loading dialog
        // covering the screen.
        dismissLoadingDialog();
    }

    @Override
    public void onResume() {
        super.onResume();
        mInstance.onActivityResume();
    }

    @Override
    public void onPause() {
        mInstance.onActivityPause();
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page's modules start activities through this screen and get their results.
        mInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The dialog is closed before the instance is destroyed, so no window outlives the screen.
        dismissLoadingDialog();
        mInstance.onActivityDestroy();
        super.onDestroy();
    }
}
