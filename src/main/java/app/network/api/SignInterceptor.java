/*
 * Adds a timestamp header and a sign header to each request except ranged downloads. The sign is
 * the lowercase HashUtils digest of an insertion-ordered JSON object holding the app id, the
 * request body with its keys sorted, and the Authorization plus that same timestamp. It runs
 * before ApiRequestInterceptor, so no Authorization header exists yet; the value is taken from
 * AppConfig, the same source the later interceptor uses.
 */
package app.network.api;

import app.util.FamilyListParser;
import app.util.HashUtils;
import app.util.Utf8Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import timber.log.Timber;

/**
 * 请求头和请求参数加签拦截器
 *
 */

public class SignInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();

        //---------------------下载 开始----------------------
        if(original.header("RANGE") != null){
            return chain.proceed(original);
        }
        //---------------------下载 结束----------------------

        // Request customization: add request headers
        String timestamp = "" + System.currentTimeMillis();
        // The one millisecond string is used both as the timestamp header and inside the signed
        // JSON, so the two always match.
        Headers.Builder headerBuilder = new Headers.Builder()
                .addAll(original.headers())
                .add("timestamp", timestamp)
                .add("sign", buildSign(timestamp, original));

        Headers headers = headerBuilder.build();
        Request.Builder newRequestBuilder = new Request.Builder()
                .url(original.url())
                .headers(headers)
                .method(original.method(), original.body());

        Request request = newRequestBuilder.build();
        return chain.proceed(request);
  }

    //对 appId、排序后的 body 和 header 组成的 JSON 计算签名
    private String buildSign(String timestamp, Request request){
        // JSONObject(true) keeps insertion order, so the hashed text lists appId, body and header
        // in that order; the LinkedHashMap keeps Authorization before timestamp for the same
        // reason. If building throws, whatever was added so far is still hashed.
        JSONObject sign = new JSONObject(true);
        try {
            sign.put("appId", AppConfig.getInstance().getAppId());
            sign.put("body", sortedBody(request));

            Map<String, Object> header = new LinkedHashMap<String, Object>();
            header.put("Authorization", AppConfig.getInstance().getAuthorization());
            header.put("timestamp", timestamp);
            JSONObject josnHeader = new JSONObject(header);
            sign.put("header", josnHeader);
        } catch (Exception e){
            Timber.e("getSortedParams error:" + e.getMessage());
        }
        Timber.d("before sign:" + sign.toString());
        String singString = HashUtils
                .digest(Utf8Utils.toBytes(sign.toString()))
                .toLowerCase();
        Timber.d("after sign:" + singString);
        return singString;
    }

    /**
     * A request without a body makes copy.body() throw, and the catch returns an empty object, so
     * such requests sign "body":{}. Otherwise the parsed map is serialized with MapSortField to
     * sort its keys, then parsed back with OrderedField so that sorted order survives into the
     * signed string.
     */
    private  JSONObject sortedBody(Request request) {
        JSONObject jsonObject = new JSONObject();
        try {
            final Request copy = request.newBuilder().build();
            final Buffer buffer = new Buffer();
            copy.body().writeTo(buffer);
            String body = buffer.readUtf8();

            HashMap<String, Object> paramsMap = FamilyListParser.parse(body);

            String jsonStr = JSON.toJSONString(paramsMap,
                    SerializerFeature.MapSortField);
            jsonObject = JSON.parseObject(jsonStr, Feature.OrderedField);
        } catch (Exception e){
            Timber.e("getSortedBody error:" + e.getMessage());
        }

        return jsonObject;
    }
}
