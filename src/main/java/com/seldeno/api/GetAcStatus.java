/*
 * Fetches an air conditioner's state by GET and turns the server's string payload into an
 * ACStateV2 before passing it on. The HTTP layer is typed as String because the conversion happens
 * here, in the success callback, using the shared Json parser.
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
public class GetAcStatus extends SeldeNoBaseRequest<String> {

    @OptionalParam("deviceId")
    public String deviceId;
    @RequiredParam("m")
    public String m = "getAcStatus";
    @OptionalParam("rid")
    public String rid;

    public GetAcStatus() {
        super();
    }

    /**
     * The caller's type, ACStateV2, differs from the class's String type parameter. The JSON
     * string from result.getData() is parsed only when requestResult is non-null, so a null
     * callback skips parsing. Failures pass errorCode and desc through as received.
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

}
