/*
 * Retrofit converter factory that unwraps the server's JSON envelope into DataResponse and turns
 * error codes into exceptions. Responses declared exactly as DataResponse are parsed; any other
 * type gets the raw ResponseBody. JSONObject request bodies are sent as application/json, and any
 * other request type must already be a RequestBody. Exceptions thrown while converting become the
 * call's failure, so an observer such as BaseObserver2 gets them in onError.
 */
package app.network.api;

import android.text.TextUtils;
import android.util.Log;

import app.event.RxEventBus;
import app.http.error.event.KickedOutEvent;
import app.http.error.event.RefreshTokenExpireEvent;

import com.branoro.smart.rxretrofit.model.BaseResponse;
import com.branoro.smart.rxretrofit.model.DataResponse;
import com.branoro.smart.rxretrofit.model.constants.SCServerExceptionCodeConstant;
import com.branoro.smart.rxretrofit.model.constants.SHSeverExceptionCodeConstant;
import com.branoro.smart.rxretrofit.model.exception.APPInternalException;
import com.branoro.smart.rxretrofit.model.exception.AccessTokenExpiredException;
import com.branoro.smart.rxretrofit.model.exception.AccountKickedException;
import com.branoro.smart.rxretrofit.model.exception.RefreshTokenExpiredException;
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
 * 自定义数据转换器
 */
public class ResponseConverterFactory2 extends Converter.Factory {


    public static ResponseConverterFactory2 create() {
        return new ResponseConverterFactory2();
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                            Retrofit retrofit) {

        if (type == DataResponse.class) {
            return new DataResponseConverter();
        } else {
            return new RawResponseConverter();
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type,
                                                          Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {

        // This is an exact type match, so a request parameter of any other type goes to the
        // identity converter below and must already be a RequestBody.
        if (type == JSONObject.class) {
            return new JsonRequestConverter<JSONObject>();
        } else {
            return new RawRequestConverter();
        }
    }

    private static final class RawRequestConverter
            implements Converter<RequestBody, RequestBody> {
        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    private static final class RawResponseConverter
            implements Converter<ResponseBody, ResponseBody> {
        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            return value;
        }
    }

    private static final class JsonRequestConverter<T>
            implements Converter<T, RequestBody> {
        @Override
        public RequestBody convert(T value) throws IOException {
            // For appId 1010 or 1140 the caller's JSONObject is changed in place: msgId is set to
            // the current epoch milliseconds as a string, replacing any existing msgId. If put
            // fails, the error is only printed and the body is sent without msgId.
            if (value instanceof JSONObject && (TextUtils.equals(AppConfig.getInstance().getAppId(), "1010")
                    || TextUtils.equals(AppConfig.getInstance().getAppId(), "1140"))) {
                //这两个 appId 的请求需带上 msgId
                try {
                    ((JSONObject) value).put("msgId", "" + System.currentTimeMillis());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return RequestBody.create(MediaType.parse("application/json"), value.toString());
            } else {
                return RequestBody.create(MediaType.parse("application/json"), value.toString());
            }
        }
    }

    /**
     * Convert SL Response Data to DataResponse
     */
    private static final class DataResponseConverter
            implements Converter<ResponseBody, DataResponse> {

        @Override
        public DataResponse convert(ResponseBody value) throws IOException {
            DataResponse response;
            // string() reads the body stream to its end, so the text is captured once here and all
            // parsing works on this copy.
            String responseBodyString = value.string();
            try {
                response = new DataResponse();
                JSONObject jsonObject = new JSONObject(responseBodyString);
                // Field names depend on the appId: 1010 and 1140 read "errorCode" and "msg", all
                // others read "code" and "message". optInt gives 0 and optString gives "" when a
                // field is absent, so a missing code becomes 0 and throws nothing.
                int code = jsonObject.optInt("1010".equals(AppConfig.getInstance().getAppId()) || "1140".equals(AppConfig.getInstance().getAppId()) ? "errorCode" : "code");
                String message = jsonObject.optString(("1010".equals(AppConfig.getInstance().getAppId()) || "1140".equals(AppConfig.getInstance().getAppId())) ? "msg" : "message");
                response.setCode(code);
                response.setMessage(message);
                String msgId = jsonObject.optString("msgId");
                response.setMsgId(msgId);
                // An absent or empty external value becomes "{}" instead of an empty string.
                String external = TextUtils.isEmpty(jsonObject.optString("external")) ? "{}" : jsonObject.optString("external");
                response.setExternal(external);
                //仅在成功时设置 data
                if (BaseResponse.SL_HTTP_SUCCESS == code) {
                    // The payload comes from "data" whenever that key exists, otherwise from
                    // "result". Example: {"code":<success>,"result":{"a":1}} yields data as the
                    // text {"a":1} and rawData as the JSONObject itself.
                    String data = jsonObject.has("data") ? jsonObject.optString("data")
                            : jsonObject.optString("result");
                    Object rawData = jsonObject.has("data") ? jsonObject.opt("data"):jsonObject.opt("result");
                    //data 为空时使用 "{}"
                    data = TextUtils.isEmpty(data) ? "{}" : data;
                    // rawData keeps the org.json value untouched, or null when neither key exists.
                    response.setData(data);
                    response.setRawData(rawData);
                }
            } catch (JSONException e) {
                // A body that is not a JSON object becomes APPInternalException, which
                // BaseObserver2 routes to handleAPPInternalException.
                Log.e("HttpLog", e.getMessage());
                throw new APPInternalException(e.getMessage());
            }

            // Each branch throws, so a response is returned only for the success code.
            // Access-token expiry throws without posting any event. The refresh-token branches
            // post their event before throwing, so subscribers hear of it even though this call
            // fails.
            if (BaseResponse.SL_HTTP_SUCCESS != response.getCode()) {
                if (response.getCode() == SCServerExceptionCodeConstant.ACCESS_TOKEN_INVALID || response.getCode() == SHSeverExceptionCodeConstant.ACCESS_TOKEN_INVALID) {
                    throw new AccessTokenExpiredException();
                } else if (response.getCode() == SCServerExceptionCodeConstant.REFRESH_TOKEN_EXPIRE || response.getCode() == SHSeverExceptionCodeConstant.REFRESH_TOKEN_EXPIRE) {
                    //refreshToken过期
                    RxEventBus.getInstance().post(new RefreshTokenExpireEvent());
                    throw new RefreshTokenExpiredException();
                } else if (response.getCode() == SCServerExceptionCodeConstant.REFRESH_TOKEN_INVALID || response.getCode() == SCServerExceptionCodeConstant.REFRESH_TOKEN_INEFFECTIVENESS || response.getCode() == SHSeverExceptionCodeConstant.ACCOUNT_KICK_OFF || response.getCode() == SHSeverExceptionCodeConstant.REFRESH_TOKEN_INVALID || response.getCode() == SHSeverExceptionCodeConstant.CLIENT_NOT_EXIST_OR_NO_AUTH) {
                    //账号被踢
                    RxEventBus.getInstance().post(new KickedOutEvent());
                    throw new AccountKickedException();
                } else {
                    // Any other code becomes ServerHttpException carrying the server message and
                    // external text; BaseObserver2 toasts that message unless
                    // handleServerHttpException returns true.
                    throw new ServerHttpException(response.getCode(), response.getMessage(), response.getExternal());
                }
            }
            return response;
        }
    }
}
