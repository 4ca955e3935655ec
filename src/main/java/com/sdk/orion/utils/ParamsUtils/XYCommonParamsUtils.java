/*
 * Builds the XY request payload. Params reads XY values from Constant when constructed, getParams
 * serializes it with Gson, and getXYSign hashes the empty text plus that JSON. getXYCommonRequest
 * puts text "nonsense", the params JSON and the sign on a StringRequest aimed at Urls.getUrl, with
 * no sid entry.
 */
package com.sdk.orion.utils.ParamsUtils;

import android.text.TextUtils;

import com.h.o.StringRequest;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.MD5Utils;
import com.sdk.orion.utils.Urls;

import com.google.gson.Gson;

public class XYCommonParamsUtils {

    /**
     * Public field names become the JSON keys. imei, lat and lng are always empty strings, and
     * device_type and os_type are both "1".
     */
    public static class Params {
        public String union_access_token;
        public String lat;//纬度
        public String lng;//经度
        public String imei;
        public String rom_version;
        public String speaker_version;
        public String device_type;//设备类型
        public String deviceid;
        public String version;//APP版本
        public String os_type;
        public String os_version;//系统版本
        public String client_id;//应用ID
        public String speaker_sn;

        public Params() {
            device_type = "1";
            os_type = "1";
            String id = Constant.getXYDeviceID();
            // fall back to a fixed id when no device id is available
            deviceid = TextUtils.isEmpty(id) ? "mobile_device_id" : id;
            // Fixed literal; unlike the other fields, it is not read from Constant.
            client_id = "CLIENT_ID_PLACEHOLDER";
            lat = "";
            lng = "";
            version = Constant.getXYVersion();
            imei = "";
            os_version = Constant.getXYOsVersion();
            speaker_version = Constant.getSpeakerVersion();
            speaker_sn = Constant.getSpeakerSn();
            rom_version = Constant.getRomVersion();
            union_access_token = Constant.getXYAccessToken();
        }
    }

    /**
     * getText() is empty, so this is the hash of a newly built params JSON.
     */
    public static String getXYSign() {
        return MD5Utils.md5Str32(getText() + getParams());
    }

    public static String getParams() {
        Params params = new Params();
        Gson converter = new Gson();
        return converter.toJson(params);
    }

    public static String getText() {
        return "";
    }

    public static StringRequest getXYCommonRequest() {
        StringRequest stringRequest = new StringRequest(Urls.getUrl());
        String param = getParams();
        stringRequest.add("text", "nonsense")
                .add("params", param)
                .add("sign", getXYSign());
        return stringRequest;
    }

}
