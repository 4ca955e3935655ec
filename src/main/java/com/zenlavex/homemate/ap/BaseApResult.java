/*
 * Serializable result of a command to an AP device: status, command code, serial, device uid and
 * the JSON body. The JSON is transient and is lost on serialization. getResult copies these fields
 * from the outgoing command so callers can report a failure or timeout with the request's
 * identity.
 */
package com.zenlavex.homemate.ap;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * AP设备返回的结果：状态、命令、流水号、设备uid和返回的json。
 */
public class BaseApResult implements Serializable {
    public int status;
    public int cmd;
    public long serial;
    public String uid;
    public transient JSONObject jsonObject;

    /**
     * 以请求的命令生成结果，用于请求没有收到回复（失败、超时）时回调。
     *
     * @param command 请求命令
     * @return 结果，status 由调用者设置
     */
    public static BaseApResult getResult(ApCommand command) {
        BaseApResult result = new BaseApResult();
        result.cmd = command.getCmd();
        result.serial = command.getSerial();
        result.uid = command.getUid();
        result.jsonObject = command.getJsonObject();
        return result;
    }

    public boolean isSuccess() {
        // Status 0 means success; a result built by getResult keeps the default 0 until the caller
        // sets a status.
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public int getCmd() {
        return cmd;
    }

    public long getSerial() {
        return serial;
    }

    public String getUid() {
        return uid;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    @Override
    public String toString() {
        return "BaseApResult{" +
                "status=" + status +
                ", cmd=" + cmd +
                ", serial=" + serial +
                ", uid='" + uid + '\'' +
                '}';
    }
}
