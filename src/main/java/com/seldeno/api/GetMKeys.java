/*
 * Fetches the key code data for the remotes named in rids by GET and wraps the List<IrData> reply
 * in an IrDataList through its setter. The ids travel in a single String field, so callers format
 * them before calling request. lanCode is filled from the device locale when it is empty.
 */
package com.seldeno.api;

import android.text.TextUtils;

import com.hzy.tvmao.KookongSDK;
import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.IrData;
import com.seldeno.app.data.IrDataList;
import com.seldeno.util.LocaleUtil;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

import java.util.List;

/**
 * 获取指定遥控器的所有按键编码数据
 *
 */
@HttpMethod("GET")
public class GetMKeys extends SeldeNoBaseRequest<List<IrData>> {

    @OptionalParam("lanCode")
    public String lanCode;
    /**
     * This is a single String rather than a list and is passed through unchanged, so the caller
     * must build it in the form the server expects.
     */
    @RequiredParam("rids")
    public String rids;
    @RequiredParam("m")
    public String m = "getMKeys";

    public GetMKeys() {
        super();
    }

    /**
     * The language is resolved before super.request so that it is already set when the base class
     * adds its signing fields and sends. On success, a new IrDataList is created for each reply.
     */
    public void request(final IRequestResult<IrDataList> result) {
        if (TextUtils.isEmpty(lanCode)) {
            lanCode = LocaleUtil.getLocalLanguage(KookongSDK.getContext());
        }

        super.request(new HttpCallBack<List<IrData>>() {
            @Override
            public void onSuccess(HttpResult<List<IrData>> httpResult) {
                if (result != null) {
                    IrDataList data = new IrDataList();
                    data.setIrDataList(httpResult.getData());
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

    public String getRids() {
        return rids;
    }

    public void setRids(String rids) {
        this.rids = rids;
    }

    public String getLanCode() {
        return lanCode;
    }

    public void setLanCode(String lanCode) {
        this.lanCode = lanCode;
    }

}
