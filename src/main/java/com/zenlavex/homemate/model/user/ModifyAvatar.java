/*
 * Uploads a new image for an account, a family, or a scene, room or device as a multipart POST. It
 * reports the resulting image address through one abstract callback. Each of the three public
 * entry points fills its own form fields, attaches the file and calls modifyIcon with its endpoint
 * and timeout. modifyIcon creates a fresh loopj client for each call. The URL it receives decides
 * where the image address is read in the reply: pic for families, an imageInfo JSON string for
 * scenes, and file for everything else.
 */
package com.zenlavex.homemate.model.user;

import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.data.ErrorCode;
import com.zenlavex.homemate.data.ImageInfo;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改用户头像类
 */
public abstract class ModifyAvatar {

    /**
     * 场景Id
     */
    public static final int TABLE_TYPE_SCENE = 1;

    /**
     * 房间Id
     */
    public static final int TABLE_TYPE_ROOM = 2;

    /**
     * 设备Id
     */
    public static final int TABLE_TYPE_DEVICE = 3;

    /**
     * 用户头像修改地址
     */
    public static final String URL_ACCOUNT_ICON = "https://avatar-server.example/modifyAccountIcon";

    /**
     * 家庭头像修改地址
     */
    public static final String URL_FAMILY_ICON = "https://avatar-server.example/modifyFamilyIcon";

    /**
     * 场景、房间、设备头像修改地址
     */
    public static final String URL_SCENE_ICON = "https://avatar-server.example/setCustomImage";

    /**
     * 修改头像结果回调函数
     *
     * @param file 头像文件地址
     * @param errorCode 错误码
     * @param errorMessage 需要显示的错误信息
     */
    public abstract void onModifyAccountIconResult(String file, int errorCode, String errorMessage);

    /**
     * 开始修改用户头像
     *
     * @param appId APP标识
     * @param userName 用户名
     * @param sessionId session Id
     * @param picType 图片类型
     * @param data 待修改的用户头像地址
     * @param md5 头像的md5
     */
    public void modifyAccountIcon(String appId, String userName, String sessionId, String picType, File data, final String md5) {
        RequestParams params = new RequestParams();
        params.put("Content-Type", "multipart/form-data");
        params.put("source", appId);
        params.put("userName", userName);
        params.put("sessionId", sessionId);
        params.put("picType", picType);
        try {
            // RequestParams.put throws FileNotFoundException when the file cannot be found. The
            // exception is logged, and the remaining fields are still added and posted.
            params.put("data", data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        params.put("md5", md5);
        // Account uploads wait up to 60000 ms, the same as family uploads, while scene uploads use
        // 30000 ms.
        modifyIcon(URL_ACCOUNT_ICON, params, 60000);
    }

    /**
     * 修改家庭头像
     *
     * @param familyId 家庭Id
     * @param sessionId session Id
     * @param data 待修改的家庭头像文件
     * @param md5 头像的md5
     */
    public void modifyFamilyIcon(String familyId, String sessionId, File data, String md5) {
        // Family uploads send only familyId, sessionId, the file and md5. They send no source,
        // picType or Content-Type field.
        RequestParams params = new RequestParams();
        params.put("familyId", familyId);
        params.put("sessionId", sessionId);
        try {
            params.put("data", data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        params.put("md5", md5);
        modifyIcon(URL_FAMILY_ICON, params, 60000);
    }

    /**
     * 修改场景，房间，设备的贴图
     *
     * @param appId APP标识
     * @param userId 用户Id
     * @param familyId 家庭Id
     * @param sessionId session Id
     * @param tableType 场景Id：1；房间Id：2；设备：3
     * @param customId Id
     * @param picType 图片类型
     * @param data 待修改的场景图标地址
     * @param md5 图像md5
     */
    public void modifySceneIcon(String appId, String userId, String familyId, String sessionId, int tableType,
                                           String customId, String picType, File data, String md5) {
        RequestParams params = new RequestParams();
        params.put("Content-Type", "multipart/form-data");
        params.put("source", appId);
        params.put("userId", userId);
        params.put("familyId", familyId);
        params.put("sessionId", sessionId);
        // The javadoc expects 1, 2 or 3, matching TABLE_TYPE_SCENE, TABLE_TYPE_ROOM and
        // TABLE_TYPE_DEVICE. The value is passed through without a check.
        params.put("tableType", tableType);
        params.put("customId", customId);
        params.put("picType", picType);
        try {
            params.put("data", data);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        params.put("md5", md5);
        modifyIcon(URL_SCENE_ICON, params, 30000);
    }

    /**
     * Shared upload step. The reply handler compares url with the URL constants again, so url must
     * equal one of them for the image address to be read the matching way.
     */
    public void modifyIcon(final String url, RequestParams params, int timeOut) {
        MyLogger.kLog().d("url:" + url);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(timeOut);
        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                MyLogger.commLog().i("接口访问成功，statusCode为：" + statusCode);
                String result = new String(responseBody);
                MyLogger.commLog().i(result);
                String file = "";
                String errorMessage = "";
                // 默认为失败(1)
                int errorCode = 1;
                if (result.length() == 0) {
                    onModifyAccountIconResult(file, errorCode, errorMessage);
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
                        errorCode = dataJson.getInt("errorCode");
                        // The family URL is compared ignoring case and the scene URL is compared
                        // exactly. Any other URL, including URL_ACCOUNT_ICON, reads the required
                        // file key.
                        if (url.equalsIgnoreCase(URL_FAMILY_ICON)) {
                            // 修改家庭头像
                            file = dataJson.optString("pic");
                        } else if (url.equals(URL_SCENE_ICON)) {
                            // imageInfo holds a JSON string, which Gson decodes into ImageInfo. A
                            // missing key gives an empty string, Gson returns null for that, and
                            // file falls back to empty.
                            Gson gson = new Gson();
                            String imageInfoStr = dataJson.optString("imageInfo");
                            ImageInfo imageInfo = gson.fromJson(imageInfoStr, ImageInfo.class);
                            file = imageInfo != null ? imageInfo.getImageURL() : "";
                        } else {
                            file = dataJson.getString("file");
                        }
                        // errorMessage is required, and a missing one raises a JSONException that
                        // ends the block. errorCode and file read before it are kept.
                        errorMessage = dataJson.getString("errorMessage");
                        MyLogger.commLog().i(errorMessage);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyLogger.commLog().e(e);
                    }
                }
                onModifyAccountIconResult(file, errorCode, errorMessage);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {
                MyLogger.commLog().i("接口访问失败，statusCode为：" + statusCode);
                // Every HTTP failure becomes ErrorCode.SOCKET_EXCEPTION with an empty file and
                // message.
                onModifyAccountIconResult("", ErrorCode.SOCKET_EXCEPTION, "");
            }
        });
    }
}
