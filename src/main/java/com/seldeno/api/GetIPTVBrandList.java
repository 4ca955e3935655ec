/*
 * Fetches the IPTV brand list for the given spId by GET. It wraps the returned List<StbList.Stb>
 * in a new StbList and passes it to the caller with an empty message.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.StbList;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

/**
 * 获取IPTV的品牌列表
 *
 */
@HttpMethod("GET")
public class GetIPTVBrandList extends SeldeNoBaseRequest<List<StbList.Stb>> {

    /**
     * This is an int, so it stays 0 if setSpId is never called.
     */
    @RequiredParam("spId")
    public int spId;
    @RequiredParam("m")
    public String m = "getIPTVBrandList";

    public GetIPTVBrandList() {
        super();
    }

    /**
     * A null result means the reply is discarded. Errors are passed through with their original
     * code and description.
     */
    public void request(final IRequestResult<StbList> result) {
        super.request(new HttpCallBack<List<StbList.Stb>>() {
            @Override
            public void onSuccess(HttpResult<List<StbList.Stb>> httpResult) {
                if (result != null) {
                    StbList data = new StbList();
                    data.stbList = httpResult.getData();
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
}
