// Stand-in for the Weex SDK (com.taobao.weex), not served by Maven Central: one page instance. There is no JS engine here: rendering a page gives an empty
// root view named after the page and reports success; global events go to the listeners added with
// addGlobalEventListener (the stand-in's hook for JS-side listeners).
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import android.content.Intent;

import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WXSDKInstance {
    public interface GlobalEventListener {
        void onGlobalEvent(String eventName, Map<String, Object> params);
    }

    private final Context mContext;
    private IWXRenderListener mRenderListener;
    private RenderContainer mRenderContainer;
    private String mBundleUrl;
    private String mPageName;
    private final Map<String, List<GlobalEventListener>> mGlobalListeners = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> mModules = new HashMap<>();

    public WXSDKInstance(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public String getBundleUrl() {
        return mBundleUrl;
    }

    public String getPageName() {
        return mPageName;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        mRenderListener = listener;
    }

    public void setRenderContainer(RenderContainer container) {
        mRenderContainer = container;
    }

    /**
     * The options, init data and render strategy are ignored here, and any non-empty template
     * counts as a success, while Weex runs the template with them.
     */
    public void render(String pageName, String template, Map<String, Object> options, String jsonInitData,
                       WXRenderStrategy flag) {
        mPageName = pageName;
        if (template == null || template.isEmpty()) {
            fireException("-1", "empty template");
            return;
        }
        renderRoot();
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        mPageName = pageName;
        mBundleUrl = url;
        if (url == null || url.isEmpty()) {
            fireException("-1", "empty url");
            return;
        }
        renderRoot();
    }

    private void renderRoot() {
        mHandler.post(() -> {
            // The size passed to onRenderSuccess is read before the view is laid out, so a new
            // container reports 0 by 0, not the rendered page size that Weex reports.
            RenderContainer root = mRenderContainer != null ? mRenderContainer : new RenderContainer(mContext);
            root.setTag(mPageName);
            if (mRenderListener != null) {
                mRenderListener.onViewCreated(this, root);
                mRenderListener.onRenderSuccess(this, root.getWidth(), root.getHeight());
            }
        });
    }

    private void fireException(String code, String msg) {
        mHandler.post(() -> {
            if (mRenderListener != null) {
                mRenderListener.onException(this, code, msg);
            }
        });
    }

    public void addGlobalEventListener(String eventName, GlobalEventListener listener) {
        List<GlobalEventListener> list = mGlobalListeners.get(eventName);
        if (list == null) {
            list = new ArrayList<>();
            mGlobalListeners.put(eventName, list);
        }
        list.add(listener);
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        List<GlobalEventListener> list = mGlobalListeners.get(eventName);
        if (list != null) {
            for (GlobalEventListener listener : new ArrayList<>(list)) {
                listener.onGlobalEvent(eventName, params);
            }
        }
    }

    /** The instance's module of that name (one per instance, made on first use, as Weex does). */
    WXModule getModule(String name, Class<? extends WXModule> moduleClass) throws Exception {
        WXModule module = mModules.get(name);
        if (module == null) {
            module = moduleClass.newInstance();
            module.mWXSDKInstance = this;
            mModules.put(name, module);
        }
        return module;
    }

    /** Hands an activity result to the instance's modules. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * This does nothing here, and so does onActivityStop, while Weex also passes these lifecycle
     * calls on to the instance's modules and components.
     */
    public void onActivityCreate() {
    }

    public void onActivityResume() {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityPause();
        }
    }

    public void onActivityStop() {
    }

    public void onActivityDestroy() {
        for (WXModule module : new ArrayList<>(mModules.values())) {
            module.onActivityDestroy();
        }
        mModules.clear();
        mRenderListener = null;
        mGlobalListeners.clear();
    }
}
