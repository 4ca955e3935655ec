/*
 * Shows a Weex page inside a fragment. onCreateView builds an empty FrameLayout, reads the bundle
 * url from the arguments and starts rendering; the rendered root view arrives later through
 * onViewCreated and replaces the container's content. A url beginning with http is first fetched
 * by HttpTask, with a BundleRequestListener that holds this fragment. Any other url goes straight
 * to renderByUrl. mInstance is replaced on every render and destroyed on reload and in onDestroy.
 */
package com.branoro.smart.smarthomelib.weex;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import app.device.weex.BundleRequestListener;
import weexlib.http.HttpTask;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

/**
 * A Weex page inside a tab: renders its "bundleUrl" argument into the fragment's view.
 */
public class SHWXPagerFragment extends Fragment implements IWXRenderListener {
    public static final String KEY_BUNDLE_URL = "bundleUrl";

    public WXSDKInstance mInstance;
    public HashMap<String, Object> mConfigMap = new HashMap<>();
    public FrameLayout mContainer;
    public String mBundleUrl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registration comes before any instance is created, so the page's custom tags and modules
        // resolve. Repeat calls return at once.
        SHWeexRegistry.registerAll();
        mContainer = new FrameLayout(getActivity());
        // Without arguments the url stays null. It is still put into the config map and passed to
        // renderByUrl.
        mBundleUrl = getArguments() == null ? null : getArguments().getString(KEY_BUNDLE_URL);
        renderPage();
        return mContainer;
    }

    private void renderPage() {
        // A new instance is made for each render; reloadPage destroys the previous one before
        // coming here.
        mInstance = new WXSDKInstance(getActivity());
        mInstance.registerRenderListener(this);
        mInstance.setRenderContainer(new RenderContainer(getActivity()));
        // The url is also handed to the page in the options map, under the same key as the
        // argument.
        mConfigMap.put(KEY_BUNDLE_URL, mBundleUrl);
        if (mBundleUrl != null && mBundleUrl.startsWith("http")) {
            // A page from a (debug) server is fetched first and rendered from its text.
            new HttpTask(mBundleUrl, new BundleRequestListener(this, mBundleUrl)).execute();
        } else {
            // The page name "SHWXPagerFragment" and the config map go along with the url. The view
            // comes back later through onViewCreated rather than from this call.
            mInstance.renderByUrl("SHWXPagerFragment", mBundleUrl, mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);
        }
    }

    /**
     * Renders the page again from its bundle (after the page's data changed elsewhere).
     */
    public void reloadPage() {
        if (mInstance != null) {
            // The old instance is released before renderPage overwrites mInstance, so the previous
            // page does not stay alive next to the new one.
            mInstance.onActivityDestroy();
        }
        renderPage();
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // An Android View can have only one parent and addView throws for a view that already has
        // one, so the root view is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Clearing the container leaves only the newest page's view, which matters after
        // reloadPage.
        mContainer.removeAllViews();
        mContainer.addView(view);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
    }

    @Override
    public void onDestroy() {
        // mInstance is null only if onCreateView never ran.
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        super.onDestroy();
    }
}
