/*
 * Fetches remote ids by GET for a device type, a country and a brand, and wraps the returned
 * List<Integer> in a new RemoteList. All three selectors are required parameters. Two of them are
 * ints that stay 0 when their setters are not called, so a caller must set each one before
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
 * 获取遥控器id
 *
 */
@HttpMethod("GET")
public class GetRemoteIds extends SeldeNoBaseRequest<List<Integer>> {

    @RequiredParam("deviceType")
    public int deviceType;
    @RequiredParam("countryCode")
    public String countryCode;
    @RequiredParam("brandId")
    public int brandId;
    @RequiredParam("m")
    public String m = "getRemoteIds";

    public GetRemoteIds() {
        super();
    }

    /**
     * Unlike GetIPTVRemoteIds, this query is narrowed by countryCode and deviceType as well as
     * brandId. A null result silently drops the reply, and errors reach the caller with their code
     * and description.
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

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }
}
