/*
 * A mutable holder for one reconnect request: the uid to reach, the command and RequestConfig that
 * triggered it, whether it is forced, its type, login type and current target, and the listener
 * that receives the outcome. Hub and server results start at -1 and are filled in through setters.
 * Callers may build it with the full constructor, or with the empty one plus setters, as
 * ReconnectHelper does.
 */
package com.zenlavex.homemate.core.reconnect;

import com.zenlavex.homemate.bo.Command;
import com.zenlavex.homemate.model.base.RequestConfig;

/**
 * 一次reconnect 需要的信息
 */
public class ReconnectAction {
    /**
     * RECONNECT_LOGIN and RECONNECT_REQUEST_KEY are reconnect-type values, while the target
     * constants below are a separate set that reuses 0 and 1, so compare each value only against
     * its own group.
     */
    public static final int RECONNECT_LOGIN = 0;//自动登录过程中的hub连接。
    public static final int RECONNECT_REQUEST_KEY = 1;//请求密钥过程中或回到Main后台的hub连接。
    /**
     * ReconnectHelper writes these target values into RequestConfig.target.
     */
    public static final int RECONNECT_TARGET_GATEWAY = 0;//连接hub
    public static final int RECONNECT_TARGET_SERVER = 1;//连接server

    public static final int LOGIN_TYPE_SEARCH = 0;//通过设备搜索的形式登录
    public static final int LOGIN_TYPE_REQUEST_KEY = 1;//请求密钥成功后进行的登录

    public String uid;
    public int cmd;
    public boolean forceReconnect;
    public Command command;//请求重连时的指令
    public RequestConfig requestConfig;//请求重连时的requestConfig
    public int reconnectType;
    public int loginType;
    public int currentTarget;

    /**
     * -1 means no result has been recorded yet; the setters overwrite it with no check.
     */
    public int reconnectHubResult = -1;
    public int reconnectServerResult = -1;
    public ReconnectListener reconnectListener;//处理重连结果的监听器


    /**
     * command stays null and loginType and currentTarget stay 0, which equal LOGIN_TYPE_SEARCH and
     * RECONNECT_TARGET_GATEWAY.
     */
    public ReconnectAction(String uid, int cmd, RequestConfig requestConfig, int reconnectType, boolean forceReconnect,ReconnectListener reconnectListener) {
        this.uid = uid;
        this.cmd = cmd;
        this.requestConfig = requestConfig;
        this.reconnectType = reconnectType;
        this.forceReconnect = forceReconnect;
        this.reconnectListener = reconnectListener;
    }

    /**
     * Leaves every field at its default, with the results at -1 and forceReconnect false, until
     * setters fill it in.
     */
    public ReconnectAction() {

    }

    public String getUid() {
        return uid;
    }

    public RequestConfig getRequestConfig() {
        return requestConfig;
    }

    public void setRequestConfig(RequestConfig requestConfig) {
        this.requestConfig = requestConfig;
    }

    public void setCommand(Command command) {
        this.command = command;
    }

    public int getReconnectType() {
        return reconnectType;
    }

    public void setReconnectType(int reconnectType) {
        this.reconnectType = reconnectType;
    }

    public Command getCommand() {
        return command;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public boolean isForceReconnect() {
        return forceReconnect;
    }

    public int getCurrentTarget() {
        return currentTarget;
    }

    public void setCurrentTarget(int currentTarget) {
        this.currentTarget = currentTarget;
    }

    public ReconnectListener getReconnectListener() {
        return reconnectListener;
    }

    public void setReconnectListener(ReconnectListener reconnectListener) {
        this.reconnectListener = reconnectListener;
    }

    public void setForceReconnect(boolean forceReconnect) {
        this.forceReconnect = forceReconnect;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getReconnectHubResult() {
        return reconnectHubResult;
    }

    public void setReconnectHubResult(int reconnectHubResult) {
        this.reconnectHubResult = reconnectHubResult;
    }

    public int getReconnectServerResult() {
        return reconnectServerResult;
    }

    public void setReconnectServerResult(int reconnectServerResult) {
        this.reconnectServerResult = reconnectServerResult;
    }
    /**
     * 此次重连是否不需要走外网
     */
    public boolean isNoNeedNetwork() {
        // && binds tighter than ||, so each side checks its own nulls and either config flag is
        // enough. Example: requestConfig null, with the command's config setting isNoNeedNetwork,
        // gives true; with both configs null the result is false.
        return requestConfig != null && requestConfig.isNoNeedNetwork
                || command != null && command.getRequestConfig() != null && command.getRequestConfig().isNoNeedNetwork;
    }

    @Override
    public String toString() {
        // Also prints the nested config, command and listener through their own toString.
        return "ReconnectAction{" +
                "uid='" + uid + '\'' +
                " cmd=" + cmd +
                " reconnectType=" + reconnectType +
                " loginType=" + loginType +
                " forceReconnect=" + forceReconnect +
                " currentTarget=" + currentTarget +
                " requestConfig=" + requestConfig +
                " command=" + command +
                " reconnectHubResult=" + reconnectHubResult +
                " reconnectServerResult=" + reconnectServerResult +
                " reconnectListener=" + reconnectListener +
                '}';
    }
}
