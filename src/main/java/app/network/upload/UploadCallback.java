/*
 * Base for upload listeners that combines an RxJava observer with progress reports. Subclasses
 * must still supply onNext, onError and onComplete. The disposable given to onSubscribe is not
 * kept.
 */
package app.network.upload;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.upload.UploadProgressCallback;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives an upload's answer and its write progress; subscription and progress do nothing until overridden.
 */
public abstract class UploadCallback implements Observer<DataResponse>, UploadProgressCallback
{
    @Override
    public void onSubscribe(Disposable d)
    {
    }

    @Override
    public void progress(float progress, boolean uploadStatus)
    {
    }
}
