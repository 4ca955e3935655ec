/*
 * Sets up the shared Universal Image Loader once and offers two cache helpers built on it. preload
 * and removeImageCache quietly return until the loader is initialised, so start has to run first.
 * getInstance hands out a single shared instance, which is created on first use.
 */
package com.zenlavex.homemate.startup;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/**
 * 应用启动时的初始化（图片加载器及其缓存），以及图片的预加载和缓存清除。
 */
public class AppStarter {

    /**
     * Set only after start has finished. It is volatile so other threads see the change, and start
     * is synchronized so two callers cannot both initialise the loader.
     */
    public volatile boolean isStarted = false;

    /**
     * The class loader creates sInstance the first time getInstance touches Holder, and that
     * creation is thread-safe.
     */
    private static class Holder {
        public static AppStarter sInstance = new AppStarter();
    }

    public static AppStarter getInstance() {
        return Holder.sInstance;
    }

    private AppStarter() {
    }

    /**
     * 初始化图片加载器，重复调用只初始化一次；已由 HMImageUtil 配置过的加载器保持不变。
     */
    public synchronized void start(Context context) {
        if (isStarted) {
            return;
        }
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        isStarted = true;
    }

    /**
     * 预加载图片到缓存
     */
    public void preload(String url) {
        if (url == null || url.length() == 0 || !ImageLoader.getInstance().isInited()) {
            return;
        }
        // No view is attached, so the loaded image only fills the memory and disk caches.
        ImageLoader.getInstance().loadImage(url, null);
    }

    /**
     * 删除某个地址的内存和磁盘缓存
     */
    public void removeImageCache(String uri) {
        if (uri == null || !ImageLoader.getInstance().isInited()) {
            return;
        }
        // Both caches are cleared, so the next load of this uri fetches the image again instead of
        // reusing an old copy.
        MemoryCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getMemoryCache());
        DiskCacheUtils.removeFromCache(uri, ImageLoader.getInstance().getDiskCache());
    }
}
