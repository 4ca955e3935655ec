/*
 * Codes given to callbacks: success, fail, network error (400) and timeout (408).
 */
package com.zenlavex.common.client;

public class HttpStatus {

    public static final int SUCCESS = 0;

    public static final int FAIL = 1;

    public static final int SC_REQUEST_NETWORK_ERROR = 400;

    public static final int SC_REQUEST_TIMEOUT = 408;

}
