/*
 * Bundles a login outcome: two result codes and the string lists gateways and cocos. It is
 * Serializable and does not extend the base event, so it carries no command or serial.
 */
package com.zenlavex.homemate.event.login;

import java.io.Serializable;
import java.util.List;

public class Login365Event implements Serializable{
    public List<String> gateways;
    public List<String> cocos;
    public int result;
    public int serverLoginResult;//服务器登录结果

    public Login365Event(List<String> gateways, List<String> cocos, int result, int serverLoginResult) {
        this.gateways = gateways;
        this.cocos = cocos;
        this.result = result;
        this.serverLoginResult = serverLoginResult;
    }

    /**
     * Result-only form: both lists stay null and serverLoginResult stays 0, so readers must
     * null-check getGateways and getCocos.
     */
    public Login365Event(int result) {
        this.result = result;
    }

    public List<String> getCocos() {
        return cocos;
    }

    public List<String> getGateways() {
        return gateways;
    }

    public int getResult() {
        return result;
    }

    public int getServerLoginResult() {
        return serverLoginResult;
    }

    @Override
    public String toString() {
        return "Login365Event{" +
                "gateways=" + gateways +
                ", cocos=" + cocos +
                ", result=" + result +
                ", serverLoginResult=" + serverLoginResult +
                '}';
    }
}
