/*
 * Requests the infrared data for one air-conditioner command as an AcIr over GET and hands the
 * outcome to a caller-supplied IRequestResult. Callers set the annotated fields through the
 * setters and then call request. That goes through SeldeNoBaseRequest.request, so the shared app
 * and signing fields are filled in before sending.
 */
package com.seldeno.api;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.app.data.AcIr;
import com.zenlavex.common.http.HttpCallBack;
import com.zenlavex.common.http.HttpResult;
import com.zenlavex.common.http.annotations.HttpMethod;
import com.zenlavex.common.http.annotations.OptionalParam;
import com.zenlavex.common.http.annotations.RequiredParam;

@HttpMethod("GET")
public class GetAcIrByCmd extends SeldeNoBaseRequest<AcIr> {

    @RequiredParam("cmd")
    public String cmd;
    @OptionalParam("value")
    public String value;
    @OptionalParam("deviceId")
    public String deviceId;
    @OptionalParam("save")
    public int save = 0;
    @RequiredParam("rid")
    public String rid;
    @RequiredParam("m")
    public String m = "getAcIrByCmd";

    public GetAcIrByCmd() {
        super();
    }

    /**
     * Both outcomes are passed on unchanged, with an empty message string on success. A null
     * requestResult means the reply is dropped silently, but the request is still sent.
     */
    public void request(final IRequestResult<AcIr> requestResult) {
        super.request(new HttpCallBack<AcIr>() {
            @Override
            public void onSuccess(HttpResult<AcIr> result) {
                if (requestResult != null) {
                    requestResult.onSuccess("", result.getData());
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getSave() {
        return save;
    }

    public void setSave(int save) {
        this.save = save;
    }

    public String getRid() {
        return rid;
    }

    public void setRid(String rid) {
        this.rid = rid;
    }
}
