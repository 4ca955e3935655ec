/*
 * Singleton that performs multipart uploads through the app's ApiService. Images go through an
 * RxJava chain: UploadFileEmitter compresses the image and builds the form parts on the io
 * scheduler, and UploadRequestMapper sends them. UploadCleanupObserver then delivers results on
 * the main thread and deletes the compressed copy. Other files are sent directly by uploadFile,
 * without compression. ProgressSink posts progress through the shared main-thread Handler, and the
 * static compressToFile and tempPathOf give helper classes access to the private compression and
 * path logic.
 */
package app.network.upload;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.branoro.smart.rxretrofit.retrofit.ApiService;

import app.network.api.AppConfig;
import app.common.util.FileUtils;
import app.common.util.ImageUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadManager
{
    public static final int KB_SIZE = 1024;
    public volatile static UploadManager instance;
    /**
     * Bound to the main looper, so ProgressNotifier runs on the UI thread whichever thread writes
     * the request body.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    public static File compressToFile(UploadManager manager, File file, String tmpPath, int maxLength)
    {
        return manager.compressImage(file, tmpPath, maxLength);
    }

    public static String tempPathOf(UploadManager manager, File file)
    {
        return manager.buildTempPath(file);
    }

    /**
     * 获取实例
     */
    public static UploadManager getInstance()
    {
        // The double-checked locking relies on instance being volatile so that it publishes a
        // fully constructed object.
        if (instance == null)
        {
            // 双重锁确保只有一个实例
            synchronized (UploadManager.class)
            {
                if (instance == null)
                {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }

    public Handler getHandler()
    {
        return mainHandler;
    }

    /**
     * 上传图片,上传成功或者失败都会清理创建的图片副本
     */
    @SuppressLint("CheckResult")
    public void uploadImage(String url, String fileTypeName, String fileType, String formName, File file, int maxLength, Map<String, Object> parameterMap,
                            Map<String, Object> headerMap, boolean isThirdCloudApi, UploadCallback callback)
    {
        // A null or missing file returns without notifying the callback, so the caller gets no
        // start, error or completion event.
        if (file == null || !file.exists())
        {
            return;
        }
        // CheckResult is suppressed because the returned observer is discarded; the upload keeps
        // running until it terminates or the Disposable passed to onSubscribe is disposed.
        Observable.create(new UploadFileEmitter(this, file, maxLength, callback, fileTypeName, fileType, formName))
                .flatMap(new UploadRequestMapper(this, isThirdCloudApi, url, parameterMap, headerMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new UploadCleanupObserver(this, callback, file));
    }


    /**
     * 上传文件
     */
    public void uploadFile(String url, String fileTypeName, String fileType, String formName, Map<String, Object> parameterMap, Map<String, Object> headerMap, File file, boolean isThirdCloudApi, UploadCallback callback)
    {
        if (file == null || !file.exists())
        {
            return;
        }

        // Unlike uploadImage, the form is built on the calling thread and the file is sent
        // uncompressed, so no cleanup wrapper is needed.
        MultipartBody.Builder formEntityBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody requestBody = new ProgressRequestBody(fileBody, file, 0, 1, callback);
        //设置文件属于哪一类，是图片还是压缩包
        formEntityBuilder.addFormDataPart(fileTypeName, fileType);
        //设置文件
        formEntityBuilder.addFormDataPart(formName, file.getName(), requestBody);
        List<MultipartBody.Part> partList = formEntityBuilder.build().parts();
        if (partList != null && partList.size() > 0)
        {
            ApiService apiService;
            // isThirdCloudApi selects AppConfig's default ApiService instead of the regular one,
            // the same choice UploadRequestMapper makes for images.
            if (isThirdCloudApi)
            {
                apiService = AppConfig.getInstance().getDefaultApiService();
            }
            else
            {
                apiService = AppConfig.getInstance().getApiService();
            }

            // The callback is subscribed directly, so its response and error events arrive on the
            // main thread.
            apiService.upload(url, parameterMap, headerMap, partList)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(callback);
        }
    }

    /**
     * 压缩图片，上传完成后删除该图片，压缩完成之后得到了新图片
     */
    private File compressImage(File file, String tmpPath, int maxLength)
    {
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(file.getPath(), 720, 1280);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // A quality-100 JPEG encoding measures the starting size; if it already fits, the encoding
        // is discarded and the original file is returned.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;
        //走压缩逻辑
        boolean compressFlag = false;
        //原始图大小跟最大值做比较
        if (baos.toByteArray().length / KB_SIZE > maxLength)
        {
            // Sizes are compared in whole kilobytes using integer division, so 307,700 bytes
            // counts as 300 KB and fits a limit of 300.
            compressFlag = true;
        }

        if (compressFlag)
        {
            // The first pass re-encodes at quality 100, and each later pass lowers quality by 10.
            // For example, a 900 KB image steps down through 90, 80 and so on until the result is
            // 300 KB or less.
            while (baos.toByteArray().length / KB_SIZE > maxLength)
            {
                baos.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

                options -= 10;
            }
            ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
            // The final encoding is written to tmpPath and returned in place of the original.
            FileUtils.writeStreamToFile(isBm, tmpPath);

            return new File(tmpPath);
        }
        return file;
    }

    private String buildTempPath(File file)
    {
        StringBuffer tempPathBuffer = new StringBuffer();
        // The path depends only on the file name, so a.png gives TEMP_a.png in the external cache
        // directory; this lets UploadFileEmitter and UploadCleanupObserver compute the same path
        // separately.
        tempPathBuffer.append(AppConfig.getInstance().getApplication().getExternalCacheDir()).append(File.separator).
                append("TEMP_").append(file.getName());
        String tmpPath = tempPathBuffer.toString();
        return tmpPath;
    }

}
