// Stands in for com.lorreno.opensdk.api.bean.BindDevice of the Lorreno (LeChange) open SDK: the
// request bean of the open platform's "bindDevice" call (bind a device to the account), whose
// data are sent as the call's params.
package com.lorreno.opensdk.api.bean;

public class BindDevice {

    public RequestData data = new RequestData();

    public BindDevice() {
    }

    public static class RequestData {
        public String token;
        public String deviceId;
        public String code;
    }
}
