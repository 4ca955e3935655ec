/*
 * Downloads an app update APK in a started Android service. onCreate picks a download directory,
 * either under WXPluginUtils.SMART_HOME_DIR when external storage is mounted or under the app's
 * files directory, and creates it. onStartCommand reads the "apk_url" extra and builds a target
 * path from the URL's last segment. It clears the static handler, posts a CheckUpdateTask and
 * enqueues a DownloadEntity whose DownloadUpdateCallback receives the same path. isInUpdating
 * blocks a second start until onDestroy runs StopUpdateTask, clears the handler and resets the
 * flag.
 */
package com.branoro.smart.smarthomelib.service;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.branoro.smart.smarthomelib.weex.WXPluginUtils;

import app.update.CheckUpdateTask;
import app.update.DownloadUpdateCallback;
import app.update.StopUpdateTask;
import net.zendezo.DownloadEntity;
import net.zendezo.DownloadManager;

import java.io.File;
import java.io.IOException;

import timber.log.Timber;

public class AppUpdateService extends Service {
    /**
     * Empty until onCreate runs initAPKDir. Both assigned values end in "/", so appending a bare
     * file name in onStartCommand gives a path inside the directory.
     */
    public String mLocalApkDir = "";
    //创建一个异步消息处理类
    public static Handler mHandler = new Handler();
    /**
     * Set on the first accepted start command and cleared only in onDestroy, so later start
     * commands with a new URL are ignored while a download is in progress.
     */
    public boolean isInUpdating = false;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initAPKDir();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Timber.d("onStartCommand()");
        // A null intent, or a start while a download is running, only reaches the super call.
        if (intent != null && !isInUpdating) {
            isInUpdating = true;
            String apkUrl = intent.getStringExtra("apk_url");
            Timber.d("apkUrl=" + apkUrl);

            final String apkDownloadPath = mLocalApkDir + getApkName(apkUrl);

            if (mHandler != null) {
                // Drops callbacks still queued from an earlier start before the new
                // CheckUpdateTask is posted.
                mHandler.removeCallbacksAndMessages(null);
            }

            downFile(apkUrl, apkDownloadPath);

        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Falls back to "update.apk" when the URL has no "/" or no "apk" anywhere in it, or when the
     * last segment would not land directly in the download directory. The "apk" test covers the
     * whole URL, so a query such as "a/app.apk?x=1" yields "app.apk?x=1".
     */
    private String getApkName(String downLoadUrl) {
        String fileName = "update.apk";
        int idx = downLoadUrl.lastIndexOf("/");
        if (idx != -1 && downLoadUrl.contains("apk")) {
            String candidate = downLoadUrl.substring(idx + 1);
            if (isInsideApkDir(candidate)) {
                fileName = candidate;
            }
        }
        return fileName;
    }

    /**
     * Canonicalises both paths and accepts the name only if it resolves to a direct child of the
     * directory. "..", "." and "" all fail because they resolve to the directory or its parent. An
     * IOException also rejects the name, which sends the caller to the default name.
     */
    private boolean isInsideApkDir(String name) {
        try {
            File dir = new File(mLocalApkDir).getCanonicalFile();
            File target = new File(dir, name).getCanonicalFile();
            return dir.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    private void initAPKDir() {
        if (isHasSdcard()) {
            mLocalApkDir = WXPluginUtils.SMART_HOME_DIR + File.separator + "download/";
        } else {
            mLocalApkDir = getApplicationContext().getFilesDir().getAbsolutePath() + "/download/";
        }
        File dirFile = new File(mLocalApkDir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
    }

    private boolean isHasSdcard() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Posts the check task on the shared handler first, then hands the entity to the
     * DownloadManager singleton. The callback is given the same local path so it can find the
     * finished file.
     */
    private void downFile(final String url, String filePath) {
        // 异步操作
        mHandler.post(new CheckUpdateTask(this));

        //将下载任务添加到任务栈中
        DownloadEntity downloadEntity = new DownloadEntity();
        downloadEntity.setLocalUrl(filePath);
        downloadEntity.setServerUrl(url);
        downloadEntity.setCallback(new DownloadUpdateCallback(this, filePath));

        DownloadManager.getInstance().enqueue(downloadEntity);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (isInUpdating) {
            // Runs the stop task only when a download was started, and at once: the
            // removeCallbacksAndMessages call below drops any task still queued on the shared
            // handler.
            new StopUpdateTask(this).run();
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }

        isInUpdating = false;
        stopSelf();
    }
}
