/*
 * Fetches the IPTV remote ids for one brand by GET, with no region parameter, and wraps the
 * returned List<Integer> in a new RemoteList as its rids. Only brandId needs to be set before
 * request.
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
 * 获取IPTV的遥控器id 不区分地区
 *
 */
@HttpMethod("GET")
public class GetIPTVRemoteIds extends SeldeNoBaseRequest<List<Integer>> {

    @RequiredParam("brandId")
    public int brandId;
    @RequiredParam("m")
    public String m = "getIPTVRemoteIds";

    public GetIPTVRemoteIds() {
        super();
    }

    /**
     * rids receives getData() as it is, so the caller sees whatever list the HTTP layer delivered.
     * Failures keep their code and description.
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

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
