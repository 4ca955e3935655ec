/*
 * Fetches the list of countries by GET in a given language and passes the List<CountryInfo>
 * straight to the caller without wrapping. As with the other language-aware requests, a missing
 * lanCode is filled from the device locale just before the request goes out.
 */
package com.seldeno.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.CountryInfo;
import com.seldeno.util.LocaleUtil;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

@HttpMethod("GET")
public class GetCountry extends SeldeNoBaseRequest<List<CountryInfo>> {

    @OptionalParam("lanCode")
    public String lanCode;
    @RequiredParam("m")
    public String m = "getCountry";

    public GetCountry() {
        super();
    }

    /**
     * The locale lookup runs on the calling thread and stores its result in lanCode, so later
     * calls on this instance send the same language. The list reaches the caller exactly as the
     * HTTP layer delivered it.
     */
    public void request(final IRequestResult<List<CountryInfo>> result) {
        if (TextUtils.isEmpty(lanCode)) {
            lanCode = LocaleUtil.getLocalLanguage(KookongSDK.getContext());
        }
        super.request(new HttpCallBack<List<CountryInfo>>() {
            @Override
            public void onSuccess(HttpResult<List<CountryInfo>> httpResult) {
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

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }


}
