/*
 * Entry point for file uploads that report to a FileUploadMonitorListener. upload and
 * uploadWithSource narrow down to uploadWithParams, which wraps the listener in an UploadObserver
 * and hands the request to the UploadManager singleton. Files whose type is "image" are compressed
 * before upload; any other type is sent as it is.
 */
package app.network.upload;

import android.text.TextUtils;

import com.branoro.smart.rxretrofit.upload.FileUploadMonitorListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUploader
{
    public void upload(String url, File file, String fileType, FileUploadMonitorListener listener)
    {
        // Without a source, no "source" form parameter is sent.
        uploadWithSource(url, file, fileType, null, listener);
    }

    public void uploadWithSource(String url, File file, String fileType, String source, FileUploadMonitorListener listener)
    {
        Map<String, Object> parameters = new HashMap<>();
        if (!TextUtils.isEmpty(source))
        {
            parameters.put("source", source);
        }
        // The short overloads send no extra headers and use the regular ApiService rather than the
        // third-party one.
        uploadWithParams(url, file, fileType, parameters, new HashMap(), false, listener);
    }

    public void uploadWithParams(String url, File file, String fileType, Map<String, Object> parameterMap, Map<String, Object> headerMap, boolean isThirdCloudApi, FileUploadMonitorListener listener)
    {
        // The listener may be null; UploadObserver checks for that before each notification.
        UploadCallback observer = new UploadObserver(this, listener);

        // If the file is null or missing, UploadManager returns without any callback, so the
        // listener hears nothing.
        dispatchUpload(url, file, fileType, parameterMap, headerMap, isThirdCloudApi, observer);
    }


    private void dispatchUpload(String url,File file,String fileType,Map<String, Object> parameterMap, Map<String, Object> headerMap,boolean isThirdCloudApi,UploadCallback observer)
    {

        // The type value goes under the form field "fileType" and the file part under "file".
        String FILE_TYPE = "fileType";
        String FILE = "file";
        if (TextUtils.equals(fileType,"image"))
        {
            // 300 is the size in kilobytes that compressImage shrinks the JPEG below. A null
            // fileType does not equal "image" and takes the file branch.
            UploadManager.getInstance().uploadImage(url,FILE_TYPE,fileType,FILE,file,300,parameterMap,headerMap,isThirdCloudApi,observer);
        }
        else
        {
            UploadManager.getInstance().uploadFile(url, FILE_TYPE, fileType, FILE, parameterMap, headerMap, file, isThirdCloudApi, observer);
        }
    }

    public static FileUploader getInstance() {
        if (instance == null) {
            synchronized (FileUploader.class) {
                if (instance == null) {
                    instance = new FileUploader();
                }
            }
        }
        return instance;
    }

    // singleton
    public static FileUploader instance;
    public FileUploader() {
    }
}
