/*
 * Fetches the brand list for one device type by GET and wraps the returned List<BrandList.Brand>
 * in a new BrandList for the caller. Before sending, request fills in the language code from the
 * device locale when none was set. Callers therefore need only set deviceType; countryCode is
 * optional.
 */
package com.seldeno.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.BrandList;
import com.seldeno.util.LocaleUtil;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

/**
 * 获取品牌列表
 *
 */
@HttpMethod("GET")
public class GetBrands extends SeldeNoBaseRequest<List<BrandList.Brand>> {

    @RequiredParam("deviceType")
    public int deviceType;
    @OptionalParam("countryCode")
    public String countryCode;
    @OptionalParam("lanCode")
    public String lanCode;
    @RequiredParam("m")
    public String m = "getBrands";

    public GetBrands() {
        super();
    }

    /**
     * lanCode is written back to the field, so a second call on the same instance reuses the
     * language resolved the first time, even if the device locale has since changed.
     * TextUtils.isEmpty treats both null and the empty string as missing, so setting an empty
     * string also triggers the lookup.
     */
    public void request(final IRequestResult<BrandList> result) {
        if (TextUtils.isEmpty(lanCode)) {
            lanCode = LocaleUtil.getLocalLanguage(KookongSDK.getContext());
        }
        super.request(new HttpCallBack<List<BrandList.Brand>>() {
            @Override
            public void onSuccess(HttpResult<List<BrandList.Brand>> httpResult) {
                if (result != null) {
                    // A fresh BrandList is built for every reply. getData() is stored in brandList
                    // as it is, with no null or empty check.
                    BrandList data = new BrandList();
                    data.brandList = httpResult.getData();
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

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }
}
