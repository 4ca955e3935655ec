/*
 * Holds one transparent-data reply: an int code, a uuid, a message and a map of named values.
 */
package com.branoro.iot.sdk.bluetooth.model;

import java.util.Map;

public class ReciverTransportDataModel extends BaseBleModel {
    public int code;
    public String uuid;
    public String message;
    public Map<String, Object> datas;

    public int getCode() {
        return code;
    }

    /**
     * Returns the stored map itself, not a copy, so caller changes show up in this model; setDatas
     * likewise keeps the passed reference.
     */
    public Map<String, Object> getDatas() {
        return datas;
    }

    public String getMessage() {
        return message;
    }

    public String getUuid() {
        return uuid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setDatas(Map<String, Object> datas) {
        this.datas = datas;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
