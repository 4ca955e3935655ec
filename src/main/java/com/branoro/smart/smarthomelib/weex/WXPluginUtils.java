/*
 * Keeps the server's plug-in list in memory and decides, for each Weex page path, whether its
 * plug-in must be downloaded before the page opens. ensurePluginReady maps the path to a plug-in
 * type and compares the installed directory and the locally recorded version with the server's
 * version. It then either reports ready at once or calls downloadPlugin. downloadPlugin saves a
 * zip under download/ through DownloadManager with a PluginDownloadCallback, and unzipPlugin
 * extracts it into WEEX_PLUGIN_DIR and ends the callback chain. updatePluginList must fill the
 * list before any version or url lookup can find something.
 */
package com.branoro.smart.smarthomelib.weex;

import android.os.Environment;
import android.text.TextUtils;

import com.branoro.smart.base.utils.RxZipTool;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smarthomesdk.base.SDKContext;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.base.utils.SharedPrefs;
import app.device.status.MapUtils;
import app.device.weex.PluginDownloadCallback;
import net.zendezo.DownloadEntity;
import net.zendezo.DownloadManager;

/**
 * The Weex plug-ins: the server's plug-in list (type, version identify, download url), the
 * version installed of each (kept in preferences under the type) and their download and
 * unpacking into {@link #WEEX_PLUGIN_DIR}/&lt;type&gt;.
 */
public class WXPluginUtils {
    /**
     * Computed once when the class loads, on the primary external storage.
     */
    public static final String SMART_HOME_DIR = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "smarthome";
    public static final String WEEX_PLUGIN_DIR = SMART_HOME_DIR + File.separator + "weex";

    /**
     * Steps of making a plug-in ready: download (start, progress, success or error) then unzip.
     */
    public interface PluginDownloadAndZipCallback {
        void onPluginReady();

        void onStart(DownloadEntity downloadEntity);

        void onProgress(DownloadState state, long currentSize, long totalSize, float progress);

        void onError(Throwable e);

        void onSuccess(DownloadEntity downloadEntity, String localUrl);

        void onUnzipStart();

        void onUnzipping();

        void onUnzipSuccess();

        void onUnzipFailed(Throwable e);
    }

    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     */
    private static volatile WXPluginUtils sInstance;

    /**
     * Each map is one server entry, read through the keys pluginType, versionIdentify and url. The
     * list is replaced in updatePluginList and searched in findPlugin, both under this object's
     * lock.
     */
    public final List<HashMap<String, Object>> pluginList = new ArrayList<>();
    /**
     * Keyed by page path. unzipPlugin removes a page's entry whether extraction succeeds or fails.
     */
    public final HashMap<String, PluginDownloadAndZipCallback> downloadCallbacks = new HashMap<>();

    public static WXPluginUtils getInstance() {
        if (sInstance == null) {
            synchronized (WXPluginUtils.class) {
                if (sInstance == null) {
                    sInstance = new WXPluginUtils();
                }
            }
        }
        return sInstance;
    }

    public static HashMap<String, PluginDownloadAndZipCallback> getDownloadCallbacks(WXPluginUtils utils) {
        return utils.downloadCallbacks;
    }

    public synchronized void updatePluginList(List<HashMap<String, Object>> list) {
        // The list is replaced, not merged. A null list empties it, after which every plug-in
        // reads as version 0 with no url.
        pluginList.clear();
        if (list != null) {
            pluginList.addAll(list);
        }
    }

    private synchronized HashMap<String, Object> findPlugin(String pluginType) {
        for (HashMap<String, Object> plugin : pluginList) {
            // The first match wins. TextUtils.equals treats two nulls as equal, so a null type
            // matches an entry whose pluginType reads as null.
            if (TextUtils.equals(pluginType, MapUtils.getString("pluginType", plugin))) {
                return plugin;
            }
        }
        return null;
    }

    /**
     * The plug-in a page belongs to: the first part of its path
     * ("plugin_m1140_01/pages/jsBridge/distribute.js" is in "plugin_m1140_01").
     */
    public String getPluginType(String weexPath) {
        if (weexPath == null) {
            return "";
        }
        String path = weexPath;
        if (path.startsWith("file://")) {
            path = path.substring("file://".length());
        }
        if (path.startsWith(WEEX_PLUGIN_DIR)) {
            path = path.substring(WEEX_PLUGIN_DIR.length());
        }
        while (path.startsWith("/")) {
            path = path.substring(1);
        }
        int slash = path.indexOf('/');
        return slash < 0 ? path : path.substring(0, slash);
    }

    /**
     * The server's version of the plug-in; "0" while the plug-in is not in the list.
     */
    public String getVersionIdentify(String pluginType) {
        HashMap<String, Object> plugin = findPlugin(pluginType);
        String identify = plugin == null ? null : MapUtils.getString("versionIdentify", plugin);
        // A missing entry and an empty identify both become "0", which ensurePluginReady takes as
        // an unknown version.
        return TextUtils.isEmpty(identify) ? "0" : identify;
    }

    /**
     * The version unpacked on this phone; "0" when none is.
     */
    public String getLocalVersionIdentify(String pluginType) {
        // The preference key is the plug-in type itself. Appending "" always yields a String, and
        // a null result would become the text "null".
        return SharedPrefs.getString(SDKContext.getInstance().getContext(), pluginType, "0") + "";
    }

    public String getPluginUrl(String pluginType) {
        HashMap<String, Object> plugin = findPlugin(pluginType);
        return plugin == null ? null : MapUtils.getString("url", plugin);
    }

    /**
     * Calls onPluginReady when the page's plug-in is unpacked at the server's version (or the
     * server's version is unknown); otherwise downloads and unpacks it first.
     */
    public void ensurePluginReady(String weexPath, PluginDownloadAndZipCallback callback) {
        String type = getPluginType(weexPath);
        String latest = getVersionIdentify(type);
        // Only the directory's existence is checked, not what it contains.
        boolean installed = new File(WEEX_PLUGIN_DIR + File.separator + type).exists();
        // Example: server 3 and local 2 leads to a download. A plug-in absent from the list ("0")
        // with its directory present is ready with whatever is installed. Without the directory it
        // always downloads.
        if (installed && (TextUtils.equals("0", latest) || TextUtils.equals(getLocalVersionIdentify(type), latest))) {
            callback.onPluginReady();
            return;
        }
        downloadPlugin(weexPath, callback);
    }

    /**
     * Downloads the page's plug-in at the server's version and unpacks it, whatever is installed.
     */
    public void downloadPlugin(String weexPath, PluginDownloadAndZipCallback callback) {
        String type = getPluginType(weexPath);
        String latest = getVersionIdentify(type);
        String url = getPluginUrl(type);
        // A plug-in missing from the list has no url, so it fails here before onStart and before
        // any download starts.
        if (TextUtils.isEmpty(url)) {
            callback.onError(new IllegalStateException("no download url for plugin " + type));
            return;
        }
        // Example: type plugin_a at version 5 is saved as WEEX_PLUGIN_DIR/download/plugin_a_5.zip;
        // an unknown version gives plugin_a_0.zip.
        String savePath = WEEX_PLUGIN_DIR + File.separator + "download" + File.separator + type + "_" + latest + ".zip";
        DownloadEntity entity = new DownloadEntity(url, new PluginDownloadCallback(this, callback, savePath, weexPath));
        entity.setLocalUrl(savePath);
        // onStart receives the same entity that DownloadManager is given, before the download
        // begins.
        callback.onStart(entity);
        DownloadManager.getInstance().startDownload(entity);
    }

    /**
     * Unpacks a downloaded plug-in zip into the plug-in directory and tells the callback kept
     * for the page.
     */
    public static void unzipPlugin(WXPluginUtils utils, String weexPath, String zipPath,
                                   PluginDownloadAndZipCallback callback) {
        callback.onUnzipping();
        // The zip is extracted into WEEX_PLUGIN_DIR itself. Its top-level folder must therefore be
        // named after the plug-in type, or the directory check in ensurePluginReady will not find
        // it.
        RxZipTool.unzip(zipPath, WEEX_PLUGIN_DIR, new RxZipTool.ZipOperationListener() {
            @Override
            public void onSuccess() {
                // The page's entry is dropped before the callback runs. onPluginReady follows
                // onUnzipSuccess, so the caller can open the page last.
                utils.downloadCallbacks.remove(weexPath);
                callback.onUnzipSuccess();
                callback.onPluginReady();
            }

            @Override
            public void onFailed(Throwable throwable) {
                // On failure the callback gets only onUnzipFailed, never onPluginReady.
                utils.downloadCallbacks.remove(weexPath);
                callback.onUnzipFailed(throwable);
            }
        });
    }
}
