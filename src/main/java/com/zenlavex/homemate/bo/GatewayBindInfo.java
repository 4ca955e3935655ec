/*
 * Serializable holder of a uid, a model string and an int state, with public fields only; toString
 * prints all three, with the strings in single quotes.
 */
package com.zenlavex.homemate.bo;

import java.io.Serializable;

public class GatewayBindInfo implements Serializable{
    public String uid;
    /**
     * 网关型号
     */
    public String model;
    public int state;

    @Override
    public String toString() {
        return "GatewayBindInfo{" +
                "uid='" + uid + '\'' +
                ", model='" + model + '\'' +
                ", state=" + state +
                '}';
    }
}
