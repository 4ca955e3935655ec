/*
 * Download callback for an update APK that throttles progress to whole-percent changes, relays
 * progress and completion to the event bus by posting tasks on AppUpdateService's handler, clears
 * the service's updating flag on success or error, and on success vibrates, stops the service and
 * launches the system installer for the file at apkPath.
 */
package app.update;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.content.FileProvider;

import com.branoro.smart.rxretrofit.download.DownloadCallback;
import com.branoro.smart.rxretrofit.download.DownloadState;
import com.branoro.smart.smarthomelib.service.AppUpdateService;

import app.base.core.common.utils.ToastUtils;
import net.zendezo.DownloadEntity;

import timber.log.Timber;

import java.io.File;

/**
 * 下载更新回调
 */
public class DownloadUpdateCallback implements DownloadCallback<DownloadEntity> {
    public final AppUpdateService service;
    public final String apkPath;
    public int lastProgress;

    public DownloadUpdateCallback(AppUpdateService service, String apkPath) {
        this.service = service;
        this.apkPath = apkPath;
        lastProgress = 0;
    }

    @Override
    public void onProgress(DownloadState state, long readSize, long totalSize, float progress) {
        // Progress is scaled and truncated, so 0.427 gives 42; a task is posted only when this
        // whole percent changes, so an initial 0 posts nothing.
        int intProgress = (int) (progress * 100);
        if (intProgress != lastProgress) {
            lastProgress = intProgress;
            Timber.d("下载进度更新中 " + ((int) (progress * 100)) + "%");
            AppUpdateService.mHandler.post(new UpdateProgressTask(this, intProgress));
        }
    }

    @Override
    public void onError(Throwable throwable) {
        Timber.d("下载失败，请检查网络！");
        // Error and success both clear isInUpdating and queue a task that posts FinishEvent.
        service.isInUpdating = false;
        AppUpdateService.mHandler.post(new UpdateErrorTask(this));
        ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onSuccess(DownloadEntity object) {
        Timber.d("下载完成");
        service.isInUpdating = false;
        AppUpdateService.mHandler.post(new UpdateSuccessTask(this));
        //跳转安装界面
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkPath);

        // NEW_TASK is needed because the activity is started from a service context rather than an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //判断Android版本是否是7.0或以上，用于兼容新的API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The installer gets read permission on the content Uri, whose authority, package name
            // plus .fileProvider, must match a FileProvider declared in the manifest.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //通过FileProvider创建一个content类型的Uri
            Uri uri = FileProvider.getUriForFile(service.getApplicationContext(),
                    service.getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        Vibrator vibrator = (Vibrator)service.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(250);
        service.stopSelf();
        service.startActivity(intent);
    }
}
