/*
 * Reports an ad click to the server as a query-string request built from the current user id, ad
 * id, view id and UTC click time. request encodes each value into a key=value pair, joins the
 * pairs onto the upload address from Url and queues a Volley request. The response path and the
 * error path both report to the optional OnUploadAdvClickListener. upload is a static shortcut
 * that makes a new instance with a listener that only logs the result.
 */
package com.zenlavex.homemate.model;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.sharedPreferences.UserCache;
import com.zenlavex.homemate.util.DateUtil;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UploadAdvClick {
    /**
     * T1广告id
     */
    public static final String ADV_ID_T1 = "1";
    /**
     * 启动界面的viewId
     */
    public static final String VIEW_ID_LAUNCH = "1";

    public static final String VIEW_ID_PERSONAL = "2";

    public static final String VIEW_ID_MAIN_MESSAGE="mainMessage";

    /**
     * <pre>
     *     参数	                           类型	    必填	    说明
     *     userId	                    String	         是	     用户ID
     *     advId	                    String	         是	   广告id
     *     viewId	                    String	         是	   广告所在界面id
     *     clickTime	                String	         是	UTC点击时间
     * </pre>
     */
    public void request(String advId, String viewId) {
        // Each getParam call returns an already URL-encoded pair, so the URL below can be built by
        // plain concatenation. For example, advId "1" becomes advId=1.
        String userId = getParam(Url.PARAMS.USER_ID, UserCache.getCurrentUserId(ViHomeApplication.getContext()));
        advId = getParam(Url.PARAMS.ADV_ID, advId);
        viewId = getParam(Url.PARAMS.VIEW_ID, viewId);
        String clickTime = getParam(Url.PARAMS.CLICK_TIME, DateUtil.getUTCTime());
        // The result has the form address?userId=…&advId=…&viewId=…&clickTime=…, always in that
        // order.
        String strUrl = Url.getUploadAdvClick() + Url.PARAMS.CONCACT +
                userId + Url.PARAMS.AND +
                advId + Url.PARAMS.AND +
                viewId + Url.PARAMS.AND +
                clickTime;
        MyLogger.commLog().d("strUrl=" + strUrl);
        // With a null request body, Volley sends this as a GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(strUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // errorCode starts at 1 so that a null response counts as a failure. optInt
                // returns 0 for a missing key, so a response without errorCode is reported as 0,
                // and optString gives an empty message.
                int errorCode = 1;
                String errorMsg = null;
                if (response != null) {
                    errorCode = response.optInt("errorCode");
                    errorMsg = response.optString("errorMessage");
                    MyLogger.commLog().d("response=" + response);
                } else {
                    MyLogger.kLog().e("response is null");
                }
                // A listener is optional, because request can be called without one being set.
                if (onUploadAdvClickListener != null) {
                    onUploadAdvClickListener.onResult(errorCode, errorMsg);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MyLogger.commLog().e("error=" + error);
                if (onUploadAdvClickListener != null) {
                    // Network errors and timeouts always report code 1 with an empty message.
                    onUploadAdvClickListener.onResult(1, "");
                }
            }
        });
        // Sets a 10-second timeout with zero retries, so the backoff multiplier has no effect.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        ViHomeApplication.getInstance().addToRequestQueue(jsonObjectRequest);
    }

    /**
     * String.valueOf turns a null value into the text "null", which is then encoded and sent. If
     * UTF-8 encoding throws, the text is used unencoded.
     */
    private String getParam(String key, Object value) {
        String text = String.valueOf(value);
        try {
            text = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return key + Url.PARAMS.EQUATE + text;
    }

    /**
     * 静态方法
     * 上传点击广告位
     * @param advId     广告id
     * @param viewId    广告所在界面id
     */
    public static void upload(String advId, String viewId) {
        // Each call makes its own instance, so concurrent uploads never share a listener.
        UploadAdvClick uploadAdvClick = new UploadAdvClick();
        uploadAdvClick.setOnUploadAdvClickListener(new OnUploadAdvClickListener() {
            @Override
            public void onResult(int errorCode, String errorMsg) {
                MyLogger.hlog().i("errorCode:" + errorCode + ",errorMessage:" + errorMsg);
            }
        });
        uploadAdvClick.request(advId, viewId);
    }

    /**
     * The field is read only when the reply arrives, so setting it after request but before the
     * reply still takes effect.
     */
    public OnUploadAdvClickListener onUploadAdvClickListener;

    public void setOnUploadAdvClickListener(OnUploadAdvClickListener onUploadAdvClickListener) {
        this.onUploadAdvClickListener = onUploadAdvClickListener;
    }

    public interface OnUploadAdvClickListener {
        /**
         * @param errorCode 错误码
         * @param errorMsg  错误信息
         */
        public void onResult(int errorCode, String errorMsg);
    }

}
