/*
 * Fetches the default air-conditioner state for a remote id by GET and parses the string payload
 * into ACStateV2 for the caller. It mirrors GetAcStatus, but it sends only rid, and m is preset to
 * getAcDefaultStatus.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.hzy.tvmao.ir.ac.ACStateV2;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;
import com.zenlavex.homemate.common.lib.parser.Json;

@HttpMethod("GET")
public class GetDefaultACStatus extends SeldeNoBaseRequest<String> {

    @OptionalParam("rid")
    public String rid;
    @RequiredParam("m")
    public String m = "getAcDefaultStatus";

    public GetDefaultACStatus() {
        super();
    }

    /**
     * rid is optional here, so the request is still sent if it is left null. Parsing happens only
     * when requestResult is non-null, and whatever toObject returns is forwarded.
     */
    public void request(final IRequestResult<ACStateV2> requestResult) {
        super.request(new HttpCallBack<String>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (requestResult != null) {
                    ACStateV2 data = Json.get().toObject(result.getData(), ACStateV2.class);
                    requestResult.onSuccess("", data);
                }
            }

            @Override
            public void onFail(int errorCode, String desc) {
                if (requestResult != null) {
                    requestResult.onFail(errorCode, desc);
                }
            }
        });
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }

}
