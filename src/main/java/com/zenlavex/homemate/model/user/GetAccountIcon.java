/*
 * Fetches the account avatar with a form POST through the loopj AsyncHttpClient. It reports the
 * file path, error code and message through one abstract callback. startGetAccountIcon keeps the
 * client in a field so that cancelRequest can reach it. Calling start again replaces that field,
 * so a later cancel reaches only the newest client. The HTTP success handler and the HTTP failure
 * handler both end in onGetAccountIconResult.
 */
package com.zenlavex.homemate.model.user;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GetAccountIcon {

    public AsyncHttpClient mAsyncHttpClient;

    /**
     * 得到用户头像回调函数
     * @param file 头像的文件路径
     * @param errorCode 返回错误码
     * @param errorMessage 需要显示的错误信息
     */
    public abstract void onGetAccountIconResult(String file, int errorCode, String errorMessage);

    /**
     * 开始向服务器获取用户头像
     * @param appId 应用标识
     * @param userName 需要同步的账号
     * @param sessionId session Id
     */
    public void startGetAccountIcon(String appId, String userName, String sessionId) {

        mAsyncHttpClient = new AsyncHttpClient();
        // The timeout is 20000 ms, which is 20 seconds.
        mAsyncHttpClient.setTimeout(20000);
        RequestParams params = new RequestParams();
        params.put("source", appId);
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        MyLogger.commLog().d("source:" + appId + ",userName:" + userName);
        mAsyncHttpClient.post("https://avatar-server.example/getAccountIcon", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result = new String(responseBody);
                MyLogger.commLog().i(result);
                String file = "";
                String errorMessage = "";
                // 默认为失败(1)
                int errorCode = 1;
                if (result.length() == 0) {
                    onGetAccountIconResult(file, errorCode, errorMessage);
                    return;
                }
                JSONObject dataJson = null;
                try {
                    dataJson = new JSONObject(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
                if (dataJson != null) {
                    try {
                        // getInt and getString throw when a key is missing, and values read before
                        // the throw are kept. For example, a reply with errorCode 0 but no file
                        // key reports code 0 with an empty file.
                        errorCode = dataJson.getInt("errorCode");
                        file = dataJson.getString("file");
                        errorMessage = dataJson.getString("errorMessage");
                        MyLogger.commLog().i(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
                onGetAccountIconResult(file, errorCode, errorMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + statusCode);
                // Every HTTP failure, whatever its status code, becomes ErrorCode.SOCKET_EXCEPTION
                // with an empty file and message.
                onGetAccountIconResult("", ErrorCode.SOCKET_EXCEPTION, "");
            }
        });
    }

    /**
     * 取消获取用户头像请求
     */
    public void cancelRequest() {
        MyLogger.kLog().d("Cancel all request.");
        if (mAsyncHttpClient != null) {
            // Passing true asks the library to interrupt requests that are already running.
            mAsyncHttpClient.cancelAllRequests(true);
        }
    }
}
