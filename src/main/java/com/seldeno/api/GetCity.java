/*
 * Looks up the numeric id of a city from province and city names, with an optional area, and
 * reports only that id to the caller as an Integer. The full City reply is reduced to its cityId
 * field inside the success callback.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.City;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

@HttpMethod("GET")
public class GetCity extends SeldeNoBaseRequest<City> {

    @RequiredParam("province")
    public String province;
    @RequiredParam("city")
    public String city;
    @OptionalParam("area")
    public String area;
    @RequiredParam("m")
    public String m = "getCity";

    public GetCity() {
        super();
    }

    /**
     * The callback type is Integer even though the class is typed on City, so only the id leaves
     * this method.
     */
    public void request(final IRequestResult<Integer> result) {
        super.request(new HttpCallBack<City>() {
            @Override
            public void onSuccess(HttpResult<City> httpResult) {
                if (result != null) {
                    City data = httpResult.getData();
                    // -1 stands for no city. If getData() returns null, the caller receives
                    // onSuccess with -1 rather than onFail, so callers must check for -1
                    // themselves.
                    int cityId = -1;
                    if (data != null) {
                        cityId = data.cityId;
                    }
                    result.onSuccess("", cityId);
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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }
}
