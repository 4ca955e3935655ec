/*
 * Source of the image upload chain, run on the io scheduler when subscribed. It compresses the
 * image to the temporary path, builds a two-part multipart form and emits the parts once before
 * completing. The parts then go to UploadRequestMapper, which performs the upload.
 */
package app.network.upload;

import android.text.TextUtils;

import app.common.util.ImageUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 上传图片时，使用RxJavaAPI发射压缩事件到事件总线
 */
public class UploadFileEmitter implements ObservableOnSubscribe<List<MultipartBody.Part>>
{
    public final UploadManager uploader;
    public final File file;
    public final int maxLength;
    public final UploadCallback callback;
    public final String fileTypeName;
    public final String fileType;
    public final String formName;

    public UploadFileEmitter(UploadManager uploader, File file, int maxLength, UploadCallback callback, String fileTypeName, String fileType, String formName)
    {
        this.uploader = uploader;
        this.file = file;
        this.maxLength = maxLength;
        this.callback = callback;
        this.fileTypeName = fileTypeName;
        this.fileType = fileType;
        this.formName = formName;
    }

    @Override
    public void subscribe(ObservableEmitter<List<MultipartBody.Part>> emitter)
    {
        String tmpPath = UploadManager.tempPathOf(uploader, file);
        // Returns the original file when it already fits within maxLength kilobytes, otherwise the
        // JPEG written to tmpPath. An exception here, such as an image that cannot be decoded, is
        // routed by Observable.create to onError.
        File uploadFile = UploadManager.compressToFile(uploader, file, tmpPath, maxLength);
        MultipartBody.Builder formEntityBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
        // Index 0 of 1 marks this as the only file in the request; the callback receives this
        // body's progress.
        RequestBody requestBody = new ProgressRequestBody(fileBody, uploadFile, 0, 1, callback);

        //设置文件属于哪一类，是图片还是压缩包
        formEntityBuilder.addFormDataPart(fileTypeName, fileType);
        String fileName = uploadFile.getName();

        //若文件名没有图片后缀，则以类型做后缀
        if (!ImageUtils.hasImageExtension(fileName))
        {
            String type = ImageUtils.getImageType(uploadFile);
            if (!TextUtils.isEmpty(type))
            {
                // For example, a detected type "PNG" turns "photo" into "photo.png".
                fileName = String.format("%s.%s", fileName, type.toLowerCase());
            }
        }
        //设置文件
        formEntityBuilder.addFormDataPart(formName, fileName, requestBody);
        List<MultipartBody.Part> partList = formEntityBuilder.build().parts();
        // Exactly one list is emitted, so flatMap issues a single upload request.
        emitter.onNext(partList);
        emitter.onComplete();
    }
}
