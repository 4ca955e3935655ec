package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Device;
import com.zenlavex.homemate.bo.Gateway;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.bo.UserGatewayBind;

import java.util.List;

/**
 * Result of binding a gateway, with its device and linkage outputs.
 */
public class GatewayBindingEvent extends BaseEvent {

    /**
     * Hides the base one for direct field reads, so the constructor assigns it as well as passing
     * uid to the base class.
     */
    public String uid;
    public Gateway gateway;
    public UserGatewayBind userGatewayBind;
    public Device device;
    public List<LinkageOutput> linkageOutputs;

    /**
     * @param command           命令;
     * @param serial            序列号
     * @param status            状态码;
     * @param uid               uid
     * @param gateway           网关
     * @param userGatewayBind   用户网关绑定;
     * @param device            设备信息;
     * @param linkageOutputs    联动列表;
     */
    public GatewayBindingEvent(int command, long serial, int status, String uid, Gateway gateway, UserGatewayBind userGatewayBind, Device device, List<LinkageOutput> linkageOutputs) {
        // The base constructor takes uid before status.
        super(command, serial, uid, status);
        this.uid = uid;
        this.gateway = gateway;
        this.userGatewayBind = userGatewayBind;
        this.device = device;
        this.linkageOutputs = linkageOutputs;
    }

    public Device getDevice() {
        return device;
    }

    public Gateway getGateway() {
        return gateway;
    }

    public List<LinkageOutput> getLinkageOutputs() {
        return linkageOutputs;
    }

    public UserGatewayBind getUserGatewayBind() {
        return userGatewayBind;
    }
}
