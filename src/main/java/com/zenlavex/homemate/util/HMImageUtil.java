/*
 * Sets up the global Universal Image Loader (caches, thread pool, download timeouts) and builds
 * display options for plain, rounded-corner and circular images. setImageCacheConfig initialises
 * the ImageLoader singleton and has to run before images are loaded with it. startPhotoCrop hands
 * a picture to the system crop activity, which writes a square JPEG to a caller-chosen file and
 * reports back through startActivityForResult.
 */
package com.zenlavex.homemate.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.zenlavex.homemate.startup.AppStarter;
import com.zenlavex.homemate.common.lib.log.LogcatHelper;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

public class HMImageUtil {

    private final static int COMPRESS_HEIGHT = 720;
    private final static int COMPRESS_WIDTH = 1280;
    /**
     * The disk cache is capped at 52,428,800 bytes or MAX_CACHED_IMAGE_COUNT files; LruDiskCache
     * evicts least-recently-used entries when either limit is passed.
     */
    private final static long DISC_CACHE_SIZE = 50L * 1024 * 1024;
    /**
     * Timeouts are in milliseconds: 5 s to connect and 30 s per read.
     */
    private static final int CONNECTION_TIME_OUT = 5 * 1000;
    private static final int READ_TIME_OUT = 30 * 1000;
    private static final int MAX_CACHED_IMAGE_COUNT = 100;

    /**
     * 设置图片缓存
     *
     * @param context
     * @throws IOException
     */
    public static void setImageCacheConfig(Context context) throws IOException {
        // Disk-cached images live in a "cache" subfolder of the directory LogcatHelper reports.
        File cacheDir = new File(LogcatHelper.getInstance(context).getDir(context) + File.separator + "cache");
        // Three download threads run in FIFO order, and the memory cache takes 13% of available
        // app memory. The disk cache has no reserve directory (null) and names files by the MD5 of
        // their URI.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(COMPRESS_HEIGHT, COMPRESS_WIDTH)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCacheSizePercentage(13)
                .tasksProcessingOrder(QueueProcessingType.FIFO)
                .diskCache(new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), DISC_CACHE_SIZE, MAX_CACHED_IMAGE_COUNT))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
                .imageDownloader(new BaseImageDownloader(context, CONNECTION_TIME_OUT, READ_TIME_OUT))
                .writeDebugLogs()
                .build();
        ImageLoader.getInstance().init(config);
    }

    /**
     * 删除某个指定地址的图片缓存数据
     *
     * @param uri
     */
    public static void removeImageCache(String uri) {
        // Removal is delegated to AppStarter, which takes the same uri string used to load the
        // image.
        AppStarter.getInstance().removeImageCache(uri);
    }

    public static DisplayImageOptions getImageOptions() {
        // Images are cached in memory and on disk, and EXIF orientation is applied when decoding.
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
        return options;
    }

    /**
     * The int argument is used as the drawable resource for both an empty URI and a failed load;
     * angle is the corner radius handed to RoundedBitmapDisplayer.
     */
    public static DisplayImageOptions getImageOptionsHasRoundAngle(int imageHeightAndWith, int angle) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(imageHeightAndWith).showImageOnFail(imageHeightAndWith)
                .displayer(new RoundedBitmapDisplayer(angle))
                .considerExifParams(true).build();
        return options;
    }

    /**
     * The same drawable covers empty and failed loads; EXACTLY scaling decodes to the view size
     * before the circle is drawn.
     */
    public static DisplayImageOptions getCircleImageOptions(int imageHeightAndWith) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(imageHeightAndWith)
                .showImageOnFail(imageHeightAndWith)
                .displayer(new CircleBitmapDisplayer())
                .imageScaleType(ImageScaleType.EXACTLY).considerExifParams(true).build();
        return options;
    }

    /**
     * 调用系统的裁剪，裁剪照片,支持7.0的裁剪
     *
     * @param uri       需要裁减的图片
     * @param imgPath   裁剪结果的保存目录
     * @param fileName  裁剪结果的文件名
     * @param requestId
     */
    public static void startPhotoCrop(Activity activity, Uri uri, String imgPath, String fileName, int requestId) {
        // Each missing argument is logged and the method returns without launching anything.
        if (activity == null) {
            MyLogger.kLog().e("activity is null");
            return;
        }
        if (uri == null) {
            MyLogger.llog().e("The uri is not exist.");
            return;
        }
        if (TextUtils.isEmpty(imgPath) || TextUtils.isEmpty(fileName)) {
            MyLogger.kLog().e("imgPath is empty or fileName is empty." +
                    "imgPath:" + imgPath + ",fileName:" + fileName);
            return;
        }
        // The crop result is written to imgPath/fileName through a file Uri, not a content Uri.
        Uri outputUri = Uri.fromFile(new File(imgPath, fileName));
        try {
            // If no installed app handles this action, startActivityForResult throws and the catch
            // below only logs it.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(uri, "image/*");
            // From Android 7.0, read and write permission on the intent's data Uri is granted to
            // the crop app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);// 7.0加入权限管理
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            //下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例，均为1
            intent.putExtra("aspectX", 1);
            // A 1:1 aspect ratio gives a square crop; no output size is set, so the crop app picks
            // the pixel size.
            intent.putExtra("aspectY", 1);
            intent.putExtra("scale", true);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // With return-data false, the bitmap is not returned in the result intent; the caller
            // reads the file at outputUri after onActivityResult with requestId.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            activity.startActivityForResult(intent, requestId);
        } catch (Exception e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
    }
}
