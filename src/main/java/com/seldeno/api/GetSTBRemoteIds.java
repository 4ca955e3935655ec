/*
 * Fetches set-top-box remote ids by GET, narrowed by both cityId and spId, and wraps the
 * List<Integer> reply in a new RemoteList for the caller.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.RemoteList;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

/**
 * 获取机顶盒的遥控器id 区分地区
 *
 */
@HttpMethod("GET")
public class GetSTBRemoteIds extends SeldeNoBaseRequest<List<Integer>> {

    @RequiredParam("cityId")
    public int cityId;
    @RequiredParam("spId")
    public int spId;
    @RequiredParam("m")
    public String m = "getSTBRemoteIds";

    public GetSTBRemoteIds() {
        super();
    }

    /**
     * Both ints are required and stay 0 by default, so both setters need to run before this call.
     * The reply is wrapped the same way as in GetRemoteIds. A null result drops it, and failures
     * keep their code and description.
     */
    public void request(final IRequestResult<RemoteList> result) {
        super.request(new HttpCallBack<List<Integer>>() {
            @Override
            public void onSuccess(HttpResult<List<Integer>> httpResult) {
                if (result != null) {
                    RemoteList data = new RemoteList();
                    data.rids = httpResult.getData();
                    result.onSuccess("", data);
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

    public int getSpId() {
        return spId;
    }

    public void setSpId(int spId) {
        this.spId = spId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
