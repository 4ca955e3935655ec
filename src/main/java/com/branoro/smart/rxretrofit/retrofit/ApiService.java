package com.branoro.smart.rxretrofit.retrofit;

import com.branoro.smart.rxretrofit.download.DownloadProgressCallback;
import com.branoro.smart.rxretrofit.model.DataResponse;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * GET请求
     *
     * @param url   请求地址
     * @param queryMap 参数以QueryMap的形式添加
     * @param headerMap  Header内容以HeaderMap的形式添加
     */
    @GET
    Observable<ResponseBody> get(@Url String url, @QueryMap Map<String, Object> queryMap, @HeaderMap Map<String, Object> headerMap);

    /**
     * POST请求
     *
     * @param url      请求地址
     * @param fieldMap 参数以FieldMap的形式添加
     * @param headerMap  Header内容以HeaderMap的形式添加
     */
    @FormUrlEncoded
    @POST
    Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, Object> fieldMap, @HeaderMap Map<String, Object> headerMap);

    /**
     * POST请求 body 传JSONObject 对象
     *
     * @param url         请求地址
     * @param jsonParam   参数以JSONObject的形式添加
     */
    @POST
    Observable<DataResponse> post(@Url String url, @Body JSONObject jsonParam);

    /**
     * POST请求 body 传JSONObject 对象
     *
     * @param url         请求地址
     * @param jsonParam   参数以JSONObject的形式添加
     * @param headerMap   Header内容以HeaderMap的形式添加
     */
    @POST
    Observable<DataResponse> post(@Url String url, @Body JSONObject jsonParam, @HeaderMap Map<String, Object> headerMap);

    /**
     * POST请求 body 传JSONObject 对象
     *
     * @param url         请求地址
     * @param jsonParam   参数以JSONObject的形式添加
     * @param headerMap   Header内容以HeaderMap的形式添加
     */
    @POST
    Observable<ResponseBody> postThird(@Url String url, @Body JSONObject jsonParam, @HeaderMap Map<String, Object> headerMap);

    /**
     * PUT请求
     *
     * @param url      请求地址
     * @param fieldMap 参数以FieldMap的形式添加
     * @param headerMap  Header内容以HeaderMap的形式添加
     */
    @FormUrlEncoded
    @PUT
    Observable<ResponseBody> put(@Url String url, @FieldMap Map<String, Object> fieldMap, @HeaderMap Map<String, Object> headerMap);

    /**
     * DELETE请求
     *
     * @param url   请求地址
     * @param queryMap 参数以QueryMap的形式添加
     * @param headerMap  Header内容以HeaderMap的形式添加
     */
    @DELETE
    Observable<ResponseBody> delete(@Url String url, @QueryMap Map<String, Object> queryMap, @HeaderMap Map<String, Object> headerMap);

    /**
     * Multipart POST请求
     *
     * @param url     请求地址
     * @param relocationValueMap 参数以QueryMap的形式添加
     * @param headerMap  Header内容以HeaderMap的形式添加
     * @param partList 需上传的文件列表
     */
    @Multipart
    @POST
    Observable<DataResponse> upload(@Url String url, @QueryMap Map<String, Object> relocationValueMap, @HeaderMap Map<String, Object> headerMap,
                            @Part List<MultipartBody.Part> partList);

    /**
     * 下载文件
     *
     * @param url     请求地址
     * @param headerMap  Header内容以HeaderMap的形式添加
     * @param rangeBytes  byte范围，string类型，格式例如"bytes=0-"
     * @param callback 下载进度回调
     */
    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String rangeBytes, @Url String url, @HeaderMap Map<String, Object> headerMap,
                                      @Query("callback")DownloadProgressCallback callback);

}
