/*
 * Sends a GET request that updates a custom channel's channel number and name on the server, and
 * on status 0 replaces the stored copy of that channel. request() looks up a cached token keyed by
 * the server session id. If no token is cached, it fetches one through getToken and then calls
 * request() again. If the server answers with code 2, it sets isInValidToken, fetches a fresh
 * token and tries once more. isInValidToken is instance state shared by every call and is cleared
 * on the next success.
 */
package com.zenlavex.homemate.model.channel;

import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.common.http.annotations.RestMethodExtUrlParam;
import com.zenlavex.homemate.application.ViHomeApplication;
import com.zenlavex.homemate.bo.CustomChannel;
import com.zenlavex.homemate.bo.MagicToken;
import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.dao.CustomChannelDao;
import com.zenlavex.homemate.sharedPreferences.CommonCache;
import com.zenlavex.homemate.sharedPreferences.SessionIdCache;
import com.zenlavex.homemate.util.StringUtil;

@HttpMethod("GET")
@RestMethodExtUrlParam("channel")
public class UpdateCustomChannel extends BaseChannelApi<CustomChannel> {

    /**
     * Fixed method name sent as the required "m" parameter; the three fields below are the other
     * request parameters, filled from the CustomChannel just before sending.
     */
    @RequiredParam("m")
    public String m = "updateCustomChannel";
    @RequiredParam("channel")
    public int channel;
    @RequiredParam("customChannelId")
    public String customChannelId;
    @RequiredParam("channelName")
    public String channelName;


    /**
     * Fetches a token, then calls request() again so the token is re-read from the cache; a token
     * failure goes straight to the caller's onFail.
     */
    private void getToken(final CustomChannel customChannel, final HttpCallBack<CustomChannel> callBack) {
        getToken(new HttpCallBack<MagicToken>() {
            @Override
            public void onSuccess(HttpResult<MagicToken> result) {
                request(customChannel, callBack);
            }

            @Override
            public void onFail(int resultCode, String errorMsg) {
                if (callBack != null) {
                    callBack.onFail(resultCode, errorMsg);
                }
            }
        });
    }


    public void request(final CustomChannel customChannel, final HttpCallBack<CustomChannel> callBack) {
        // A null channel is only logged: no request is made and callBack is never invoked.
        if (customChannel == null) {
            MyLogger.hlog().e("the param customChannel is null");
            return;
        }
        token = CommonCache.getCachedString(SessionIdCache.getServerSessionId(ViHomeApplication.getContext()));
        if (StringUtil.isEmpty(token)) {
            getToken(customChannel, callBack);
        } else {
            // The annotated fields must hold the channel's values before request(callback) runs,
            // because they are what gets sent.
            channel = customChannel.getChannel();
            customChannelId = customChannel.getCustomChannelId();
            channelName = customChannel.getChannelName();
            request(new HttpCallBack<CustomChannel>() {
                @Override
                public void onSuccess(HttpResult<CustomChannel> result) {
                    // The local store changes only on status 0: the row is deleted by
                    // customChannelId first, then inserted, so one row per id remains.
                    if (result.getStatus() == 0) {
                        CustomChannelDao.getInstance().deleteDataByColumn("customChannelId", customChannel.getCustomChannelId());
                        CustomChannelDao.getInstance().insertData(customChannel);
                    }
                    // Clearing the flag lets a later token expiry trigger its own single retry.
                    isInValidToken = false;
                    if (callBack != null) {
                        callBack.onSuccess(result);
                    }
                }

                @Override
                public void onFail(int resultCode, String errorMsg) {
                    // With the flag already set, this failure follows a retry, so even another
                    // code 2 goes to the caller instead of fetching a token again.
                    if(isInValidToken){
                        if(callBack!=null){
                            callBack.onFail(resultCode, errorMsg);
                        }
                    } else if (resultCode == 2) {
                        // token expired: fetch a new one and retry once
                        isInValidToken = true;
                        getToken(customChannel, callBack);
                    }else{
                        if (callBack != null) {
                            callBack.onFail(resultCode, errorMsg);
                        }
                    }

                }
            });
        }
    }

}
