/*
 * Asks the server which of a set of songs are favorites for a given favorite id and source,
 * sending the song ids as a JSON array string. Three constructors fill the same parameters. One
 * takes every value as given, while the other two read the session id from the cache, fix type to
 * 3, and use Gson to serialize either one id or the ids from a list of Music objects. request()
 * forwards results only to a callback set earlier with setHttpCallBack. A status of 0 is success,
 * and any other status or a null result reaches the caller as onFail with code 1.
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
import com.zenlavex.homemate.model.device.music.Music;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取歌曲是否喜欢
 */
@ContentType("application/json")
@HttpMethod("POST")
@RestMethodExtUrlParam("music/getMusicFavoriteState")
@RestMethodUrl("http://api.example/")
public class GetMusicFavoriteState  extends HMHttpRequest<HttpResult> {

    /*参数*/
    @OptionalParam("sessionId")
    public String sessionId;
    @OptionalParam("source")
    public int source;
    @OptionalParam("type")
    public int type;
    @OptionalParam("favoriteId")
    public String favoriteId;
    /**
     * A JSON array string such as ["a","b"], not a Java list.
     */
    @OptionalParam("musicIdArr")
    public String musicIdArr;

    /*回调*/
    public HttpCallBack<HttpResult> httpCallBack;

    /**
     * jsonStr is sent unchanged, so the caller supplies the already serialized array and chooses
     * type.
     */
    public GetMusicFavoriteState(String sessionId, int source, String favoriteId, int type, String jsonStr) {
        this.sessionId = sessionId;
        this.source = source;
        this.favoriteId = favoriteId;
        this.type =type;
        this.musicIdArr = jsonStr;
    }

    public GetMusicFavoriteState(String favoriteId,int source,String musicId) {
        this.sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        this.source = source;
        this.favoriteId = favoriteId;
        // Both convenience constructors use type 3, the same value GetMusicListRequest names
        // TYPE_UID.
        this.type = 3;
        List<String> ids = new ArrayList<>();
        // A single id becomes a one-element array, so "m1" is sent as ["m1"].
        ids.add(musicId);
        this.musicIdArr = new Gson().toJson(ids);
    }

    public GetMusicFavoriteState(String favoriteId,int source,List<Music> musics) {
        this.sessionId = SessionIdCache.getServerSessionId(ViHomeApplication.getContext());
        this.source = source;
        this.favoriteId = favoriteId;
        this.type = 3;
        List<String> musicIds = new ArrayList<>();
        // When the list is empty, this check skips the loop and the request carries the empty
        // array [].
        if (CollectionUtils.isNotEmpty(musics)) {
            for (Music music : musics) {
                // Ids are taken in list order, and duplicates are kept.
                musicIds.add(music.getMusicId());
            }
        }
        this.musicIdArr = new Gson().toJson(musicIds);
    }

    public HttpCallBack getHttpCallBack() {
        return httpCallBack;
    }

   public void request() {
        request(new HttpCallBack<HttpResult>() {
            @Override
            public void onFail(int errorCode, String errorMsg) {
                if (httpCallBack != null) {
                    httpCallBack.onFail(errorCode, errorMsg);
                }
            }

            @Override
            public void onSuccess(HttpResult<HttpResult> result) {
                // These defaults mean a null result is reported as onFail(1, "").
                int errorCode = 1;
                String errorMsg="";
                if (result != null) {
                    errorCode = result.getStatus();
                    errorMsg = result.getMessage();
                }
                if (httpCallBack != null) {
                    if (errorCode == 0) {
                        httpCallBack.onSuccess(result);
                    } else {
                        //status非0时统一以错误码1回调
                        httpCallBack.onFail(1, errorMsg);
                    }
                }
            }
        });
    }

    /**
     * Returns this for chaining.
     */
    public GetMusicFavoriteState setHttpCallBack(HttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        return this;
    }
}
