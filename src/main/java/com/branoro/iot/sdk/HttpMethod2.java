package com.branoro.iot.sdk;

/**
 * HTTP methods of the SDK's requests.
 */
public class HttpMethod2 {

    public enum Method2 {
        GET, POST
    }
}
