/*
 * Fetches one page of a device's favorite music list and moves through the pages on successive
 * calls. The Device constructor fixes musicType 0, type 3, the device uid as favoriteId and a page
 * size of 20; the other constructor takes every value. request() copies pageIndex into the page
 * parameter. It then reads total from the reply's raw JSON to decide whether the next call fetches
 * the following page or starts again at 0. isRequseting lets only one request per instance be in
 * flight, and a call made while one is pending returns without sending or calling back.
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.device.music.Music;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取歌曲列表
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("music/getMusicList")
@RestMethodUrl("http://api.example/")
public class GetMusicListRequest extends HMHttpRequest<List<Music>> {

    /**
     * Page size used by the Device constructor.
     */
    public static final int LIMIT = 20;
    public static final int MUSICTYPE_FAVORITE = 0;
    public static final int TYPE_UID = 3;

    /*参数*/
    @OptionalParam("musicType")
    public int musicType;
    @OptionalParam("favoriteId")
    public String favoriteId;
    @OptionalParam("type")
    public int type;
    @OptionalParam("page")
    public int page;
    @OptionalParam("limit")
    public int limit;

    /*回调*/
    public HttpCallBack<List<Music>> httpCallBack;

    /**
     * Total item count read from the latest reply. It stays 0 until a reply arrives, and a reply
     * without the field sets it to 0.
     */
    public int total;
    /**
     * Zero-based index of the page that the next request() call fetches.
     */
    public int pageIndex = 0;
    /**
     * Set to true when a request is sent and cleared at the start of either callback.
     */
    public boolean isRequseting = false;

    public GetMusicListRequest(Device device) {
        this.musicType = MUSICTYPE_FAVORITE;
        this.favoriteId = device.getUid();
        this.type = TYPE_UID;
        this.page = pageIndex;
        this.limit = LIMIT;
    }

    /**
     * request() replaces page with pageIndex, which starts at 0, so the page given here is not the
     * one that gets sent.
     */
    public GetMusicListRequest(int musicType, String favoriteId, int type, int page, int limit) {
        this.musicType = musicType;
        this.favoriteId = favoriteId;
        this.type = type;
        this.page = page;
        this.limit = limit;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void request() {
        // Holding the lock makes checking and setting isRequseting one step, so two threads cannot
        // both start a request on this instance.
        synchronized (this){
            if (isRequseting) {
                return;
            }
            isRequseting = true;
            // The page sent always comes from pageIndex, which the success path advances or
            // resets.
            this.page = pageIndex;
            request(new HttpCallBack<List<Music>>() {
                @Override
                public void onFail(int errorCode, String errorMsg) {
                    isRequseting = false;
                    if (httpCallBack != null) {
                        httpCallBack.onFail(errorCode, errorMsg);
                    }
                }

                @Override
                public void onSuccess(HttpResult<List<Music>> result) {
                    isRequseting = false;
                    int errorCode = 1;
                    String errorMsg="";
                    if (result != null) {
                        errorCode = result.getStatus();
                        errorMsg = result.getMessage();
                    }
                    String rawData = result.getRawData();
                    try {
                        JSONObject data = new JSONObject(rawData);
                        // optInt sets total to 0 when the field is missing, while a parse error
                        // leaves the previous total in place.
                        total = data.optInt("total");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (httpCallBack != null) {
                        if (errorCode == 0) {
                            // Paging moves only when a callback is set and the status is 0. With
                            // limit 20 and total 45, page 0 gives 20 < 45, so pageIndex becomes 1.
                            // Page 1 gives 40 < 45, so it becomes 2. Page 2 gives 60, not below
                            // 45, so it wraps to 0.
                            if ((pageIndex + 1) * limit < total) {
                                pageIndex++;
                            }else{
                                pageIndex = 0;
                            }
                            httpCallBack.onSuccess(result);
                        } else {
                            //status非0时统一以错误码1回调
                            httpCallBack.onFail(1, errorMsg);
                        }
                    }
                }
            });
        }
    }

    public GetMusicListRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }
}
