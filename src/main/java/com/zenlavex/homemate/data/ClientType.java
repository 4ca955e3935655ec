/*
 * Integer codes telling whether the client is a phone or a TV.
 */
package com.zenlavex.homemate.data;

public class ClientType {

    /**
     * 手机端
     */
    public static final int PHONE = 0;
    /**
     * TV端
     */
    public static final int TV = 1;

}
