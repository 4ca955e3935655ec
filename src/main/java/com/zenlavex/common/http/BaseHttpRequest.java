/*
 * Builds and sends an HTTP request described by annotations on the subclass. The URL, method,
 * content type and encoding come from class-level annotations, found by walking up the class
 * chain, and the parameters come from annotated fields. request() gathers the parameters, creates
 * a fresh client and resolves the response data type from the generic argument. It then routes the
 * client's callbacks through a wrapper that maps error codes. cancel() acts only on the client
 * created by the latest request().
 */
package com.zenlavex.common.http;

import android.os.Bundle;

import com.zenlavex.common.client.DefaultHttpClient;
import com.zenlavex.common.client.HttpStatus;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.Encoding;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.common.logger.Logger;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 注解描述的HTTP请求：子类用 @RestMethodUrl + @RestMethodExtUrlParam 给出地址，@HttpMethod 给出方法
 * （默认GET），@RequiredParam / @OptionalParam 标出作为参数发送的字段，泛型参数为返回的 data 类型。
 *
 * @param <T> 返回数据模型
 */
public abstract class BaseHttpRequest<T> {

    /**
     * Set by each request() call that gets past parameter checks; it stays null until then, so an
     * earlier cancel() does nothing.
     */
    public IHttpClient mHttpClient;

    /**
     * 发请求用的客户端，子类可换
     */
    public IHttpClient createInternalClient() {
        return new DefaultHttpClient();
    }

    /**
     * 把传输层错误码转换成回调的错误码，默认不变
     */
    public int getErrorCode(int errorCode) {
        return errorCode;
    }

    public String getUrl() {
        String url = "";
        RestMethodUrl restMethodUrl = findAnnotation(RestMethodUrl.class);
        if (restMethodUrl != null) {
            url = restMethodUrl.value();
        }
        RestMethodExtUrlParam ext = findAnnotation(RestMethodExtUrlParam.class);
        if (ext != null && ext.value().length() > 0) {
            if (url.length() > 0 && !url.endsWith("/") && !ext.value().startsWith("/")) {
                url += "/";
            }
            url += ext.value();
        }
        return url;
    }

    public String getMethod() {
        HttpMethod httpMethod = findAnnotation(HttpMethod.class);
        if (httpMethod == null || httpMethod.value().length() == 0) {
            return HttpConstant.METHOD_GET;
        }
        return httpMethod.value();
    }

    public void request(final HttpCallBack<T> callBack) {
        Bundle params = new Bundle();
        // Walks from the runtime class up to, but not including, Object, so fields declared in a
        // subclass are seen before inherited ones.
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // When a field has both annotations, the RequiredParam name is used and the field
                // counts as required.
                RequiredParam required = field.getAnnotation(RequiredParam.class);
                OptionalParam optional = field.getAnnotation(OptionalParam.class);
                if (required == null && optional == null) {
                    continue;
                }
                String name = required != null ? required.value() : optional.value();
                // The first field seen for a name wins, so a subclass field shadows a same-named
                // parameter declared higher up.
                if (params.containsKey(name)) {
                    continue;
                }
                Object value;
                try {
                    field.setAccessible(true);
                    value = field.get(this);
                } catch (IllegalAccessException e) {
                    // An unreadable field is treated as null, which aborts the whole request if
                    // that field is required.
                    value = null;
                }
                if (value == null) {
                    // A missing required value reports HttpStatus.FAIL through getErrorCode and
                    // returns before any client is created, so mHttpClient keeps its previous
                    // value.
                    if (required != null) {
                        if (callBack != null) {
                            callBack.onFail(getErrorCode(HttpStatus.FAIL), name + " is required");
                        }
                        return;
                    }
                    continue;
                }
                // Every value is sent as its String.valueOf text, e.g. an int field holding 5 is
                // sent as "5".
                params.putString(name, String.valueOf(value));
            }
        }
        // A new client is made on every call; the previous client is not cancelled here.
        mHttpClient = createInternalClient();
        Type type = getDataType();
        // Wraps the caller's callback so that a null callback is tolerated and failure codes pass
        // through getErrorCode; successes pass through unchanged.
        HttpCallBack<T> internal = new HttpCallBack<T>() {
            @Override
            public void onSuccess(HttpResult<T> result) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(int code, String errMessage) {
                if (callBack != null) {
                    callBack.onFail(getErrorCode(code), errMessage);
                }
            }
        };
        try {
            // The comparison ignores case, so an annotation value of "post" still takes the POST
            // path.
            if (HttpConstant.METHOD_POST.equalsIgnoreCase(getMethod())) {
                ContentType contentType = findAnnotation(ContentType.class);
                // Content type and encoding travel in the same params Bundle under the client's
                // keys; the content type defaults to form-urlencoded when no annotation is
                // present.
                params.putString(IHttpClient.CONTENT_TYPE, contentType != null ? contentType.value() : "application/x-www-form-urlencoded");
                Encoding encoding = findAnnotation(Encoding.class);
                if (encoding != null && encoding.value().length() > 0) {
                    params.putString(IHttpClient.ENCODING, encoding.value());
                }
                mHttpClient.post(getUrl(), params, new Bundle(), type, internal);
            } else {
                mHttpClient.get(getUrl(), params, type, internal);
            }
        } catch (NetWorkException e) {
            Logger.e(e);
            internal.onFail(HttpStatus.SC_REQUEST_NETWORK_ERROR, e.getMessage());
        }
    }

    public void cancel() {
        if (mHttpClient != null) {
            mHttpClient.cancel();
        }
    }

    /**
     * 子类声明的泛型参数 T
     */
    public Type getDataType() {
        // Walks up from the runtime class to a superclass written as a parameterized
        // BaseHttpRequest subtype whose first argument is concrete; e.g. for class A extends
        // BaseHttpRequest<User> it returns User. A raw subclass falls through to Object.class.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            Type superType = c.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() instanceof Class
                    && BaseHttpRequest.class.isAssignableFrom((Class<?>) ((ParameterizedType) superType).getRawType())) {
                Type arg = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (!(arg instanceof java.lang.reflect.TypeVariable)) {
                    return arg;
                }
            }
        }
        return Object.class;
    }

    public <A extends Annotation> A findAnnotation(Class<A> annotationClass) {
        for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            A a = c.getAnnotation(annotationClass);
            if (a != null) {
                return a;
            }
        }
        return null;
    }
}
