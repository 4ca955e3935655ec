/*
 * Fetches the SpList for one cityId by GET, wrapping the returned List<SpList.Sp> in a new SpList
 * for the caller.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.SpList;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

/**
 * 获取服务商列表
 *
 */
@HttpMethod("GET")
public class GetSPList extends SeldeNoBaseRequest<List<SpList.Sp>> {

    @RequiredParam("cityId")
    public int cityId;
    @RequiredParam("m")
    public String m = "getSPList";

    public GetSPList() {
        super();
    }

    /**
     * A new SpList is built for each reply, with spList set to getData() without any check. A null
     * result drops the reply, and errors pass through unchanged.
     */
    public void request(final IRequestResult<SpList> result) {
        super.request(new HttpCallBack<List<SpList.Sp>>() {
            @Override
            public void onSuccess(HttpResult<List<SpList.Sp>> httpResult) {
                if (result != null) {
                    SpList data = new SpList();
                    data.spList = httpResult.getData();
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

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }
}
