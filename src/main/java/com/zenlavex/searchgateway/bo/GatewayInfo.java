/*
 * Serializable value holder for one gateway: its uid, model, display name, IP and port. The fields
 * are public, so callers may read or write them directly as well as through the name accessors.
 */
package com.zenlavex.searchgateway.bo;

import java.io.Serializable;

/**
 * Gateway
 */

public class GatewayInfo implements Serializable {

    // 网关的唯一标识码
    public String uid;

    // 网关机型
    public String model;

    // 网关名称
    public String hubName;

    // 网关IP
    public String ip;

    // 网关端口
    public int port;

    /**
     * 网关信息
     *
     * @param uid   网关的唯一标识码
     * @param model 网关机型
     * @param ip    网关IP
     * @param port  网关端口
     */
    public GatewayInfo(String uid, String model,
                       String ip, int port) {
        // hubName is not a constructor argument, so it stays null until setHubName is called.
        this.uid = uid;
        this.model = model;
        this.ip = ip;
        this.port = port;
    }

    public GatewayInfo() {
    }

    public String getHubName() {
        return hubName;
    }

    public void setHubName(String name) {
        this.hubName = name;
    }

    /**
     * Each string field is wrapped in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "GatewayInfo{" +
                "uid='" + uid + '\'' +
                ", model='" + model + '\'' +
                ", hubName='" + hubName + '\'' +
                ", ip='" + ip + '\'' +
                ", port=" + port +
                '}';
    }
}
