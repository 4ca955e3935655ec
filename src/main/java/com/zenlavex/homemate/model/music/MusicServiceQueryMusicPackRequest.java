/*
 * Queries the music packages the user owns with a GET request whose optional type parameter is set
 * by the constructor. request() hands the base request an inner callback that passes transport
 * failures unchanged to the httpCallBack field. A received response goes on to onSuccess only when
 * its status is 0; any other status becomes onFail with code 1 and an empty message. If the
 * callback field is still null when a reply arrives, the reply is dropped.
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
import com.zenlavex.homemate.model.music.bo.Item;

import java.util.List;

/**
 * 获取用户拥有音乐套餐
 */
@HttpMethod("GET")
@RestMethodExtUrlParam("item/queryItems")
@RestMethodUrl("https://homemate.zenlavex.com/")
public class MusicServiceQueryMusicPackRequest extends HMHttpRequest<List<Item>> {

    /**
     * Sent to the server under the parameter name type. Its value is taken from the constructor
     * argument.
     */
    @OptionalParam("type")
    public int type;//	服务类型

    public MusicServiceQueryMusicPackRequest(int type) {
        this.type = type;
    }

    /**
     * 请求结果回调
     */
    public HttpCallBack<List<Item>> httpCallBack;

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

    public void setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
    }

    @Override
    public void onCallbackResponse(HttpResult<List<Item>> responseBean) {
        super.onCallbackResponse(responseBean);
        MyLogger.hlog().v("the token response is:" + responseBean);
    }


    //最终该方法才会调用执行接口请求，实例化对象后，可调用多次，值分别为对应实例化的值
    public void request() {
        // Each call starts a new request with the field values current at that moment. For
        // example, a reply with status 3 becomes onFail(1, ""), and the server's own message is
        // not passed on.
        request(new HttpCallBack<List<Item>>() {
            @Override
            public void onFail(int errorNo, String errorString) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorNo, errorString);
                }
            }

            @Override
            public void onSuccess(HttpResult<List<Item>> result) {
                if (httpCallBack == null) {
                    return;
                }
                if (result.getStatus() == 0) {
                    httpCallBack.onSuccess(result);
                } else {
                    httpCallBack.onFail(1, "");
                }
            }
        });
    }
}
