/*
 * Two fixed string constants that distinguish a master gateway domain from a slave one.
 */
package com.zenlavex.homemate.data;

public class DomainType {
    public static final String MASTER = "zenlavex_gateway_master";
    public static final String SLAVE = "zenlavex_gateway_slave";

}
