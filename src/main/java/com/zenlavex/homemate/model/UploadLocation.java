/*
 * Sends the user's location, region names and time offsets to the server as a query-string request
 * and reports the outcome through the abstract onUploadLoactionResult. startUploadLoaction
 * URL-encodes each value, adds the current family id, and passes the finished URL to
 * uploadLoaction, which can also be called directly with a prepared URL. Both the reply and the
 * error path end in the callback, except that a null response calls nothing.
 */
package com.zenlavex.homemate.model;

import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.family.FamilyManager;
import com.zenlavex.homemate.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class Description
 * 上传位置
 */
public abstract class UploadLocation {
    public static final String TAG = UploadLocation.class.getSimpleName();

    /**
     * 上传位置。
     *
     * @param userName  用户名。
     * @param token     token
     * @param longitude 经度
     * @param latitude  纬度
     * @param country   国家
     * @param state     州
     * @param city      城市
     */
    public void startUploadLoaction(String userName, String token, String longitude, String latitude, String country, String state, String city, final int timeOffset, final int zoneOffset) {
        // userName is encoded only when it is non-empty. The other values go through encodeParam,
        // where a null comes back as null and concatenation writes it into the query as the text
        // "null".
        if (!StringUtil.isEmpty(userName)) {
            try {
                userName = URLEncoder.encode(userName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // timeOffset and zoneOffset are ints and are appended without encoding.
        String url = "http://smarthome.example/uploadLocation?userName=" + userName + "&token=" + encodeParam(token) + "&longitude=" + encodeParam(longitude)
                + "&latotide=" + encodeParam(latitude) + "&country=" + encodeParam(country) + "&familyId=" + encodeParam(FamilyManager.getCurrentFamilyId()) + "&city=" + encodeParam(city) +
                "&state=" + encodeParam(state) + "&timeOffset=" + timeOffset + "&zoneOffset=" + zoneOffset;
        uploadLoaction(url);
    }

    /**
     * Returns null for null input. If encoding throws, the unencoded text is returned instead.
     */
    private static String encodeParam(Object value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(String.valueOf(value), "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return String.valueOf(value);
        }
    }

    public void uploadLoaction(String url) {
        if (!TextUtils.isEmpty(url)) {
            // URLEncoder writes spaces as '+', so any remaining spaces, such as those in a URL
            // built by a caller, become %20 here.
            url = url.replaceAll(" ", "%20");
        }
        // Log without the query string so the token is not written to the log
        int queryStart = url == null ? -1 : url.indexOf('?');
        MyLogger.kLog().d("url:" + (queryStart >= 0 ? url.substring(0, queryStart) : url));
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        if (response != null) {
                            // getInt and getString throw when a key is missing or of the wrong
                            // type, and the defaults 1 and null then stand. If only errorMessage
                            // fails, errorCode keeps the value already read.
                            int errorCode = 1;
                            String errorMsg = null;
                            try {
                                errorCode = response.getInt("errorCode");
                                errorMsg = response.getString("errorMessage");
                            } catch (JSONException e) {
                                e.printStackTrace();
                                MyLogger.commLog().e(e);
                            }
                            onUploadLoactionResult(errorCode, errorMsg);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MyLogger.commLog().e("onFailure()-获取城市id失败");
                if (volleyError != null) {
                    volleyError.printStackTrace();
                }
                // Every network error or timeout is reported as code 1 with an empty message.
                onUploadLoactionResult(1, "");
            }
        });
        // Sets a 20-second timeout with zero retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));
        ViHomeApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    public abstract void onUploadLoactionResult(int errorCode, String errorMsg);
}
