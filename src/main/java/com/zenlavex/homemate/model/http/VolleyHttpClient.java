/*
 * Implements IHttpClient on top of Volley. get() and post() each build a CharsetStringRequest with
 * a 5-second timeout and no retries, then put it on the application-wide request queue. Both
 * routes end in the same two private callbacks. These parse the JSON text into an HttpResult typed
 * with the caller's Type and choose onSuccess or onFail by a numeric status read from the body.
 * The single mReuqest field holds the latest request, and that is the only one cancel() can reach.
 */
package com.zenlavex.homemate.model.http;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.IHttpClient;
import com.zenlavex.common.http.NetWorkException;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.common.lib.parser.Json;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VolleyHttpClient implements IHttpClient {

    public CharsetStringRequest mReuqest;

    /**
     * Initial timeout in milliseconds, used with zero retries by both request builders.
     */
    public static final int TIMEOUT = 5 * 1000;

    @Override
    public void cancel() {
        if (mReuqest != null) {
            mReuqest.cancel();
        }
    }

    @Override
    public <T> void get(String url, Bundle params, final Type type, final HttpCallBack<T> callBack) throws NetWorkException {
        // A still-pending request from this client is cancelled before a new GET starts; post()
        // replaces the field without cancelling.
        cancel();
        StringBuilder paramsJson = new StringBuilder(url);
        paramsJson.append("?");
        // Each Bundle entry is read as a string, URL-encoded as UTF-8 and appended as key=value&.
        // An entry whose encoding throws is logged and left out.
        for (String key : params.keySet()) {
            try {
                String value = params.getString(key);
                value = URLEncoder.encode(value, "utf-8");
                paramsJson.append(key);
                paramsJson.append("=");
                paramsJson.append(value);
                paramsJson.append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                MyLogger.hlog().e(e);
            }
        }
        // Dropping the last character removes the trailing '&', or the lone '?' when params is
        // empty, so an empty Bundle yields the bare url. For example, url "/q" with {a="x y"}
        // becomes "/q?a=x+y".
        url = paramsJson.substring(0, paramsJson.length() - 1);
        if (!TextUtils.isEmpty(url)) {
            // Values are already encoded, with spaces turned into '+', so this only changes spaces
            // left in the base url or in keys.
            url = url.replaceAll(" ", "%20");
        }
        MyLogger.hlog().i("request url:" + url);
        mReuqest = new CharsetStringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onCallbackResponse(response, callBack, type);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCallbackErrorResponse(error, callBack);
            }
        });
        // With 5000 ms and 0 retries, a slow server produces a single TimeoutError, which
        // onCallbackErrorResponse reports as 408.
        mReuqest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ViHomeApplication.getInstance().addToRequestQueue(mReuqest);
    }

    @Override
    public <T> void post(String url, final Bundle baseParams, final Bundle headParams, final Type type, final HttpCallBack<T> callBack) throws NetWorkException {

        final Map<String, String> params = new HashMap<>();
        // Content-Type and Encoding are control entries: they are read and then removed from the
        // caller's Bundle, so they are neither posted as form fields nor put into the JSON body.
        // Encoding falls back to utf-8.
        final String contentType = baseParams.getString("Content-Type");
        final String encoding = baseParams.getString("Encoding", "utf-8");
        baseParams.remove("Content-Type");
        baseParams.remove("Encoding");
        for (String key : baseParams.keySet()) {
            params.put(key, baseParams.getString(key));
        }

        mReuqest = new CharsetStringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        onCallbackResponse(response, callBack, type);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onCallbackErrorResponse(error, callBack);
            }
        }) {

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                for (String key : baseParams.keySet()) {
                    params.put(key, baseParams.getString(key));
                }
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                for (String key : headParams.keySet()) {
                    headers.put(key, headParams.getString(key));
                }
                return headers;
            }

            @Override
            public String getBodyContentType() {
                if (!TextUtils.isEmpty(contentType)) {
                    return contentType;
                } else {
                    return super.getBodyContentType();
                }
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                try {
                    // Only the exact value application/json switches to a JSON body holding every
                    // remaining parameter as a string, encoded with the chosen charset. Any other
                    // content type, or a JSON or encoding error, falls through to the standard
                    // form-encoded body built from getParams().
                    if ("application/json".toString().equals(contentType)) {
                        JSONObject obj = new JSONObject();
                        for (String key : baseParams.keySet()) {
                            obj.put(key, baseParams.getString(key));
                        }
                        byte[] body = obj.toString().getBytes(encoding);
                        return body;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return super.getBody();
            }
        };
        mReuqest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        ViHomeApplication.getInstance().addToRequestQueue(mReuqest);
    }

    /**
     * Maps the error to a code: 408 for a TimeoutError, 400 for a NetworkError and 1 for anything
     * else. The NetworkError check comes second, so it wins if both apply. The code is passed with
     * the error message to onFail.
     */
    private <T> void onCallbackErrorResponse(VolleyError error, final HttpCallBack<T> callBack) {
        int errCode = 1;
        if (error != null) {
            if (error instanceof TimeoutError) {
                errCode = 408;
            }
            if (error instanceof NetworkError) {
                errCode = 400;
            }

        }
        if (callBack != null) {
            callBack.onFail(errCode, error.getMessage());
        }
    }

    /**
     * The status found by getResult overrides whatever status parsing produced. Only status 0
     * reaches onSuccess; any other value reaches onFail with the result's status and message.
     */
    private <T> void onCallbackResponse(String response, final HttpCallBack<T> callBack, Type type) {
        HttpResult result = null;
        int resultCode = 1;

        MyLogger.hlog().json(response.toString());
        String msg = "response is null";
        if (response != null) {
            result = toObject(response.toString(), type);
            resultCode = getResult(response);
            if (result != null) {
                result.setRawData(response);
                result.setStatus(resultCode);
            } else {
                // When parsing fails an empty HttpResult carrying resultCode is used, so the
                // failure path reports that status with no message.
                result = new HttpResult<>();
                result.setStatus(resultCode);
            }
            if (resultCode == 0) {
                if (callBack != null) {
                    callBack.onSuccess(result);
                }
            } else {
                if (callBack != null) {
                    resultCode = result.getStatus();
                    msg = result.getMessage();
                    callBack.onFail(resultCode, msg);
                }
            }
        } else {
            if (callBack != null) {
                callBack.onFail(resultCode, msg);
            }
        }


    }

    /**
     * Takes the status from the first key present among status, code and errorCode, in that order.
     * A body that is not a JSON object, or that has none of these keys, yields 1. For example,
     * {"code":0,"errorCode":5} gives 0 and counts as success.
     */
    private int getResult(String response) {
        int resultCode = 1;
        if (response != null) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                if (jsonObject.has("status")) {
                    resultCode = jsonObject.getInt("status");
                } else if (jsonObject.has("code")) {
                    resultCode = jsonObject.getInt("code");
                } else if (jsonObject.has("errorCode")) {
                    resultCode = jsonObject.getInt("errorCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return resultCode;
    }

    /**
     * Wraps the caller's type as HttpResult<type> so the parser fills the generic payload with the
     * right class. A null parse result is handled by onCallbackResponse.
     */
    private HttpResult toObject(String resultString, Type type) {

        ParameterizedType typeTmp = type(HttpResult.class, type);

        HttpResult httpResult = Json.get().toObject(resultString, typeTmp);

        return httpResult;
    }

    /**
     * Hand-built ParameterizedType raw<args...> with no owner type, so that a Type known only at
     * runtime can serve as the generic argument.
     */
    private ParameterizedType type(final Class raw, final Type... args) {
        return new ParameterizedType() {
            public Type getRawType() {
                return raw;
            }

            public Type[] getActualTypeArguments() {
                return args;
            }

            public Type getOwnerType() {
                return null;
            }
        };
    }
}
