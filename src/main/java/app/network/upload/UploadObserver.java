/*
 * Adapts UploadCallback events to a FileUploadMonitorListener and logs them through Timber. Each
 * listener call is skipped when the listener is null.
 */
package app.network.upload;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.upload.FileUploadMonitorListener;

import io.reactivex.disposables.Disposable;

public class UploadObserver extends UploadCallback
{
    public final FileUploader outer;
    public final FileUploadMonitorListener listener;
    public UploadObserver(FileUploader outer, FileUploadMonitorListener listener)
    {
        super();
        this.outer = outer;
        this.listener = listener;
    }

    @Override
    public void onSubscribe(Disposable d)
    {
        super.onSubscribe(d);
        if (null != listener)
        {
            // The listener receives the Disposable so that it can cancel the upload.
            listener.notifyUploadStart(d);
        }
    }

    @Override
    public void progress(float progress, boolean uploadStatus)
    {
        super.progress(progress, uploadStatus);


        timber.log.Timber.d("uploadFile progress called, progress = " + progress + ", uploadStatus = " + uploadStatus);
        if (null != listener)
        {
            listener.notifyUploadProgress(progress);
        }
    }

    /**
     * Completion is not reported; success reaches the listener through onNext.
     */
    @Override
    public void onComplete()
    {

    }

    @Override
    public void onError(Throwable e)
    {

        timber.log.Timber.d("uploadFile onError called, error = " + e.getMessage());

        if (null != listener)
        {
            listener.notifyUploadFailed(e);
        }
    }

    @Override
    public void onNext(DataResponse dataResponse)
    {
        // A null or empty data field is reported as "{}", so the listener never receives an empty
        // string.
        String result = dataResponse.getData();
        String data = "{}";
        if (!TextUtils.isEmpty(result))
        {
            data = result;
        }


        timber.log.Timber.d("uploadFile onNext called, data = " + data);

        if (null != listener)
        {
            listener.notifyUploadSuccess(data);
        }
    }
}
