/*
 * flatMap step of the image upload chain that turns the emitted multipart parts into the
 * ApiService upload request. It carries the URL, form parameters and headers given to
 * UploadManager.uploadImage.
 */
package app.network.upload;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.retrofit.ApiService;

import app.network.api.AppConfig;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

/**
 * 上传图片时，压缩完成后，使用apiservice请求上传请求
 */
public class UploadRequestMapper implements Function<List<MultipartBody.Part>, ObservableSource<DataResponse>>
{
    public final UploadManager uploader;
    public final boolean isThirdCloudApi;

    public final String url;
    public final Map parameterMap;
    public final Map headerMap;


    public UploadRequestMapper(UploadManager uploader, boolean isThirdCloudApi, String url, Map parameterMap, Map headerMap)
    {
        this.uploader = uploader;
        this.isThirdCloudApi = isThirdCloudApi;
        this.url = url;
        this.parameterMap = parameterMap;
        this.headerMap = headerMap;
    }

    @Override
    public ObservableSource<DataResponse> apply(List<MultipartBody.Part> parts) throws Exception
    {
        // The service is looked up on each apply, on the io thread, so it reflects AppConfig at
        // upload time; isThirdCloudApi picks the default service exactly as uploadFile does.
        ApiService apiService;
        if (isThirdCloudApi)
        {
            apiService = AppConfig.getInstance().getDefaultApiService();
        }
        else
        {
            apiService = AppConfig.getInstance().getApiService();
        }
        // The response observable is flattened into the chain, so its DataResponse reaches
        // UploadCleanupObserver on the main thread.
        return apiService.upload(url, parameterMap, headerMap, parts);
    }
}
