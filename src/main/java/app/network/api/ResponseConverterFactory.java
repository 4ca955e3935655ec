/*
 * Decodes responses declared as DataResponse from the server's JSON envelope, and adds a msgId to
 * JSONObject request bodies. Every other type passes through as a raw ResponseBody or RequestBody,
 * so service methods relying on it must declare those types. On the DataResponse path, a non-zero
 * code becomes ServerHttpException and unparsable JSON becomes APPInternalException, so callers
 * only receive envelopes whose code is 0.
 */
package app.network.api;

import android.text.TextUtils;
import android.util.Log;

import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.model.exception.ServerHttpException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 接口返回值结果结构体
 *
 */

public class ResponseConverterFactory extends Converter.Factory {
    public static ResponseConverterFactory create() {
        return new ResponseConverterFactory();
    }
    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The comparison uses ==, so only the exact class DataResponse matches; a parameterized
        // type or subclass falls through to pass-through.
        if (type == DataResponse.class){//DataResponse 类型用自定义解析
            return new DataResponseConverter();
        }
        return new PassThroughResponseConverter();//其他类型原样返回
    }
    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        if (type == JSONObject.class){//JSONObject 类型，统一加上 msgId
            return new JsonRequestConverter();
        }
        return new PassThroughRequestConverter();//非 JSONObject 类型，采用原默认
    }
    private static final class PassThroughRequestConverter implements Converter<RequestBody, RequestBody> {
        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    private static final class JsonRequestConverter<T> implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) throws IOException {
            // put mutates the caller's own JSONObject, setting msgId to the send time in
            // milliseconds. Both branches serialize with toString as application/json.
            if(value instanceof JSONObject) {//统一增加 msgId，取当前时间戳
                try {
                    ((JSONObject)value).put("msgId",System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return RequestBody.create(MediaType.parse("application/json"), value.toString());
            }
            return RequestBody.create(MediaType.parse("application/json"), value.toString());
        }
    }

    private static final class DataResponseConverter implements Converter<ResponseBody, DataResponse> {
        @Override
        public DataResponse convert(ResponseBody value) throws IOException {

            DataResponse result = null;
            // string() reads the whole body and closes it, so the raw ResponseBody cannot be read
            // again afterwards.
            String responseBody = value.string();
            try {
                result = new DataResponse();
                JSONObject jsonObject = new JSONObject(responseBody);
                // A missing or non-numeric code reads as 0 through optInt, so an envelope without
                // a code counts as success. For example, {"code":0,"data":{"a":1}} yields data
                // "{\"a\":1}" with rawData the JSONObject, while {"code":5,"message":"x"} throws
                // ServerHttpException(5, "x", "{}").
                int code = jsonObject.optInt("code");
                String msg = jsonObject.optString("message");
                String external = jsonObject.optString("external");
                String data;
                Object rawData;
                result.setCode(code);
                result.setMessage(msg);
                result.setExternal(TextUtils.isEmpty(external) ? "{}" : external);
                // Data is copied only on success; a missing data field becomes "{}" and leaves
                // rawData null.
                if(code == 0) {
                    data = jsonObject.optString("data");
                    rawData = jsonObject.opt("data");
                    result.setData(TextUtils.isEmpty(data) ? "{}" : data);
                    result.setRawData(rawData);
                }
            } catch (JSONException e) {
                String message = e.getMessage();
                Log.e("HttpLog", message);
                APPInternalException exception = new APPInternalException(message);
                throw exception;
            }
            if(result.getCode() != 0){
                throw new ServerHttpException(result.getCode(),result.getMessage(),result.getExternal());
            }
            return result;
        }
    }

    private static final class PassThroughResponseConverter implements Converter<ResponseBody, ResponseBody> {

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return value;
        }
    }
}
