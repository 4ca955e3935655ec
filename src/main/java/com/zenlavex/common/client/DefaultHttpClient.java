/*
 * Sends GET and POST requests through the shared Volley queue and turns each JSON reply into an
 * HttpResult of the caller's type before calling back. Both methods store their request in
 * mReuqest so that cancel can stop it, and get cancels the previous request first. Replies go to
 * onCallbackResponse, which parses them through toObject and type, checks the status and calls
 * onSuccess or onFail. Transport errors go to onCallbackErrorResponse, which maps them to
 * HttpStatus codes.
 */
package com.zenlavex.common.client;

import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.IHttpClient;
import com.zenlavex.common.http.NetWorkException;
import com.zenlavex.common.logger.Logger;
import com.zenlavex.homemate.common.lib.parser.Json;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@Deprecated
public final class DefaultHttpClient implements IHttpClient {
    /**
     * Paired with zero retries below, each request gets a single attempt of 5000 ms.
     */
    public static final int TIMEOUT = 5000;
    /**
     * Holds only the most recent request from get or post, so only that request can be cancelled.
     */
    public JsonObjectRequest mReuqest;

    @SuppressWarnings("unchecked")
    @Override
    public <T> void get(String apiUrl, final Bundle baseParams, final Type type, final HttpCallBack<T> callBack) throws NetWorkException {
        cancel();
        StringBuilder sb = new StringBuilder(apiUrl).append("?");
        // Each pair is URL-encoded as UTF-8 and followed by '&'. For example, a=1 and b="x y" give
        // "url?a=1&b=x+y&".
        for (String key : baseParams.keySet()) {
            String value;
            try {
                value = URLEncoder.encode(baseParams.getString(key), "utf-8");
                sb.append(key).append("=").append(value).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                Logger.e(e);
            }
        }
        // Cuts the last character: the trailing '&', or the lone '?' when the bundle is empty. So
        // "url?a=1&" becomes "url?a=1", and an empty bundle leaves just "url".
        String substring = sb.substring(0, sb.length() - 1);
        if (!TextUtils.isEmpty(substring)) {
            // Encoded values already turn spaces into '+', so only spaces in apiUrl itself are
            // replaced here.
            substring = substring.replaceAll(" ", "%20");
        }
        // Because the body is null, Volley sends this request as a GET.
        mReuqest = new JsonObjectRequest(substring, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        onCallbackResponse(jsonObject, callBack, type);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        onCallbackErrorResponse(volleyError, callBack);
                    }
                });

        mReuqest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, 1f));
        // If VolleyRequestQueue.init was never called, the queue logs and drops the request, and
        // neither callback runs.
        VolleyRequestQueue.getInstance().addToRequestQueue(mReuqest);
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void post(String apiUrl, final Bundle baseParams, final Bundle headParams, final Type type, final HttpCallBack<T> callBack) throws NetWorkException {
        // The base parameters are passed as the JSON request body.
        Map<String, String> bodyParams = new HashMap<>();
        for (String key : baseParams.keySet()) {
            bodyParams.put(key, baseParams.getString(key));
        }
        // Unlike get, post does not cancel an earlier request first; it only replaces the stored
        // reference.
        mReuqest = new JsonObjectRequest(Request.Method.POST, apiUrl, new JSONObject(bodyParams), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                onCallbackResponse(jsonObject, callBack, type);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                onCallbackErrorResponse(volleyError, callBack);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                for (String head : headParams.keySet()) {
                    headers.put(head, headParams.getString(head));
                }
                return headers;
            }

            @Override
            public Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                for (String head : baseParams.keySet()) {
                    params.put(head, baseParams.getString(head));
                }
                return params;
            }
        };
        mReuqest.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, 0, 1f));
        VolleyRequestQueue.getInstance().addToRequestQueue(mReuqest);
    }


    @Override
    public void cancel() {
        if (mReuqest != null) {
            mReuqest.cancel();
        }
    }

    /**
     * Parses the whole reply into HttpResult<T> and routes on its status. SUCCESS (0) calls
     * onSuccess with the result; any other status calls onFail with that status and the server's
     * message. Nothing is reported when callBack is null.
     */
    private <T> void onCallbackResponse(JSONObject jsonObject, HttpCallBack<T> callBack, Type type) {
        Logger.i(jsonObject.toString());
        if (jsonObject != null) {
            HttpResult<T> t = toObject(jsonObject.toString(), type);
            if (t.getStatus() == HttpStatus.SUCCESS) {
                if (callBack != null)
                    callBack.onSuccess(t);
            } else {
                if (callBack != null)
                    callBack.onFail(t.getStatus(), t.getMessage());
            }
        } else {
            if (callBack != null)
                callBack.onFail(HttpStatus.FAIL, "response is null");
        }
    }

    /**
     * TimeoutError gives 408 and NetworkError gives 400; NoConnectionError, a NetworkError
     * subclass, also gives 400. Every other error stays FAIL (1).
     */
    private <T> void onCallbackErrorResponse(VolleyError volleyError, HttpCallBack<T> callBack) {
        int httpStatus = HttpStatus.FAIL;
        if (volleyError != null) {
            if (volleyError instanceof TimeoutError) {
                httpStatus = HttpStatus.SC_REQUEST_TIMEOUT;
            }
            if (volleyError instanceof NetworkError) {
                httpStatus = HttpStatus.SC_REQUEST_NETWORK_ERROR;
            }
        }
        if (callBack != null)
            callBack.onFail(httpStatus, volleyError.getMessage());
    }

    @SuppressWarnings("unchecked")
    private HttpResult toObject(String json, Type clazz) {
        Type type = type(HttpResult.class, clazz);
        return Json.get().toObject(json, type);
    }

    /**
     * A ParameterizedType for raw<args...> with no owner. For example, raw HttpResult with args
     * {T} describes HttpResult<T>.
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
