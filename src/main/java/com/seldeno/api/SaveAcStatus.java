/*
 * Declares a GET request whose required parameters are deviceId, status and m, with m preset to
 * "saveAcStatus". request hands a callback to the inherited request method and passes its outcome
 * on to the caller's IRequestResult. On success it reports an empty string and the response data;
 * on failure it reports the error code and message. A null listener is skipped in both cases.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.RequiredParam;

@HttpMethod(value = "GET")
public class SaveAcStatus extends SeldeNoBaseRequest<String> {
    @RequiredParam("deviceId")
    public String deviceId;
    @RequiredParam("status")
    public String status;
    @RequiredParam("m")
    public String m = "saveAcStatus";

    public void request(final IRequestResult<String> requestResult) {
        super.request(new HttpCallBack<String>() {
            @Override
            public void onSuccess(HttpResult<String> result) {
                if (requestResult != null) {
                    requestResult.onSuccess("", result.getData());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (requestResult != null) {
                    requestResult.onFail(errorCode, msg);
                }
            }
        });
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
