/*
 * Fetches the music service status for several uids in one GET request and stores each returned
 * status in MusicServiceStatusCache before telling the caller. request() passes an inner callback
 * to the base request that forwards transport failures unchanged. A received response is first
 * cached, then sent to onSuccess when its status is 0, or to onFail with code 1 otherwise.
 * setHttpCallBack and request() both return this, so a call can be written as new
 * MusicServiceStatusQueryRequest(uids).setHttpCallBack(cb).request(), with the callback set before
 * request().
 */
package com.zenlavex.homemate.model.music;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.music.bo.MusicServiceStatus;
import com.zenlavex.homemate.model.music.bo.MusicStatus;

import java.util.List;

/**
 * 根据多个uid获取音乐服务
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("music/statusList")
@RestMethodUrl("https://homemate.zenlavex.com/")
public class MusicServiceStatusQueryRequest extends HMHttpRequest<List<MusicStatus>> {

    /**
     * All uids travel in this single string parameter named uids, stored exactly as the
     * constructor receives it.
     */
    @OptionalParam("uids")
    public String uids;

    public MusicServiceStatusQueryRequest(String uids) {
        this.uids = uids;
    }

    /**
     * 请求结果回调
     */
    public HttpCallBack<List<MusicStatus>> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public MusicServiceStatusQueryRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }

    @Override
    public void onCallbackResponse(HttpResult<List<MusicStatus>> responseBean) {
        super.onCallbackResponse(responseBean);
        MyLogger.hlog().v("the token response is:" + responseBean);
    }

    public MusicServiceStatusQueryRequest request() {
        //最终该方法才会调用执行接口请求，实例化对象后，可调用多次，值分别为对应实例化的值
        request(new HttpCallBack<List<MusicStatus>>() {
            @Override
            public void onFail(int errorNo, String errorString) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorNo, errorString);
                }
            }

            @Override
            public void onSuccess(HttpResult<List<MusicStatus>> result) {
                // Failure is the default, so a null response caches nothing and ends in onFail(1,
                // "").
                int errorCode = 1;
                String errorMessage = "";
                if (result != null) {
                    // The list is wrapped in a MusicServiceStatus for the cache; the error code and
                    // message come from the response.
                    MusicServiceStatus musicServiceStatus = new MusicServiceStatus();
                    // Any non-null response is cached whatever its status, since the status is
                    // checked only after recordMusicServiceStatuses runs. A null or empty data
                    // list stores nothing.
                    musicServiceStatus.setData(result.getData());
                    errorCode = result.getStatus();
                    errorMessage = result.getMessage();
                    //缓存音乐服务的状态
                    MusicServiceStatusCache.recordMusicServiceStatuses(musicServiceStatus);
                }
                // The cache is written first, so a listener called from here can already read the
                // new statuses through MusicServiceStatusCache.
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        // Every failure is reported with code 1 and the response's message.
                        httpCallBack.onFail(1, errorMessage);
                    }
                }
            }
        });
        return this;
    }

    /**
     * Only delegates to the base request. request() above calls it to start the call with the
     * wrapping callback.
     */
    @Override
    public void request(HttpCallBack<List<MusicStatus>> back) {
        super.request(back);
    }
}
