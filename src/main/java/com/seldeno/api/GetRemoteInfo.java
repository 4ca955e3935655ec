/*
 * Fetches the information for one remote, given its int rid, by GET and hands the RemoteInfo
 * object to the caller unchanged.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.RemoteInfo;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

/**
 * 获取指定遥控器的信息
 *
 */

@HttpMethod("GET")
public class GetRemoteInfo extends SeldeNoBaseRequest<RemoteInfo> {

    @RequiredParam("rid")
    public int rid;
    @RequiredParam("m")
    public String m = "getRemoteInfo";

    public GetRemoteInfo() {
        super();
    }

    /**
     * Nothing is wrapped or converted here: httpResult.getData() goes straight to onSuccess with
     * an empty message, and failures pass through. rid is an int that stays 0 until setRid is
     * called, so it must be set first.
     */
    public void request(final IRequestResult<RemoteInfo> result) {
        super.request(new HttpCallBack<RemoteInfo>() {
            @Override
            public void onSuccess(HttpResult<RemoteInfo> httpResult) {
                if (result != null) {
                    result.onSuccess("", httpResult.getData());
                }
            }

            @Override
            public void onFail(int errorCode, String desc) {
                if (result != null) {
                    result.onFail(errorCode, desc);
                }
            }
        });
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }
}
