/*
 * Builds a JSON POST that adds favorite music entries for the current session and relays the
 * server's answer to a caller-set callback. Both constructors fill the sessionId and
 * favoriteMusics parameters. The one taking a Favorite reads the session id from the cache and
 * serializes a one-item list with Gson. Callers set httpCallBack with setHttpCallBack before
 * calling request(), because request() forwards results only when that field is non-null. A
 * response status of 0 counts as success, and any other status or a null result is turned into
 * onFail.
 */
package com.zenlavex.homemate.model.music;

import com.google.gson.Gson;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.ContentType;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.common.http.annotations.RestMethodUrl;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.model.base.HMHttpRequest;
import com.zenlavex.homemate.model.music.bo.Favorite;
import com.zenlavex.homemate.model.music.bo.MusicFavorite;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量添加喜欢的音乐
 */
@ContentType("application/json")
@HttpMethod("POST")
@RestMethodExtUrlParam("music/favoriteMusics")
@RestMethodUrl("http://api.example/")
public class AddBatchFavoritesRequest extends HMHttpRequest<MusicFavorite> {
    /*参数*/
    @OptionalParam("sessionId")
    public String sessionId;
    /**
     * Holds a JSON array string rather than a single object, so the one-Favorite constructor wraps
     * its argument in a list before serializing.
     */
    @OptionalParam("favoriteMusics")
    public String favoriteMusics;

    /*回调*/
    public HttpCallBack<MusicFavorite> httpCallBack;

    public AddBatchFavoritesRequest(Favorite favorite) {
        this.sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        // Wrapping the favorite in a list makes Gson emit an array such as [{...}] instead of a
        // bare object.
        List<Favorite> favoriteList = new ArrayList<>();
        favoriteList.add(favorite);
        this.favoriteMusics = new Gson().toJson(favoriteList);
    }

    /**
     * jsonStr is sent unchanged as favoriteMusics, so the caller must pass an already serialized
     * list.
     */
    public AddBatchFavoritesRequest(String sessionId,String jsonStr) {
        this.sessionId = sessionId;
        this.favoriteMusics = jsonStr;
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

  public void request() {
        request(new HttpCallBack<MusicFavorite>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(HttpResult<MusicFavorite> result) {
                // These defaults mean a null result reaches the caller as onFail(1, "").
                int errorCode = 1;
                String errorMsg = "";
                if (result != null) {
                    errorCode = result.getStatus();
                    errorMsg = result.getMessage();
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        httpCallBack.onFail(errorCode, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Returns this so the callback can be chained between construction and request().
     */
    public AddBatchFavoritesRequest setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }
}
