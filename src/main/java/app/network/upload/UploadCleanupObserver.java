/*
 * Decorates the caller's UploadCallback for image uploads. It forwards every event unchanged and
 * deletes the compressed copy once a result or an error has been forwarded.
 */
package app.network.upload;

import com.branoro.smart.rxretrofit.model.DataResponse;

import app.common.util.FileUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;

/**
 * 上传图片时，在压缩后的文件上传成功或者失败时，都将压缩文件删除
 */
public class UploadCleanupObserver extends UploadCallback
{
    public final UploadManager uploader;
    public final UploadCallback callback;
    public final File file;

    public UploadCleanupObserver(UploadManager uploader, UploadCallback callback, File file)
    {
        super();
        this.uploader = uploader;
        this.callback = callback;
        this.file = file;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        callback.onSubscribe(d);
    }

    @Override
    public void onNext(DataResponse dataResponse)
    {
        callback.onNext(dataResponse);
        // The path is rebuilt from the original file's name, matching the one UploadFileEmitter
        // wrote to; when no compression was needed, no file was written there. Deletion happens
        // after the callback has seen the response.
        FileUtils.deleteFile(UploadManager.tempPathOf(uploader, file));
    }

    @Override
    public void onError(Throwable e)
    {
        callback.onError(e);
        // This also covers failures during compression, because errors thrown in UploadFileEmitter
        // reach this observer.
        FileUtils.deleteFile(UploadManager.tempPathOf(uploader, file));
    }

    @Override
    public void onComplete()
    {
        callback.onComplete();
    }

    @Override
    public void progress(float progress, boolean uploadStatus)
    {
        callback.progress(progress, uploadStatus);
    }

}
