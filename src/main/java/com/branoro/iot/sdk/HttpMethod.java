/*
 * Holds only the Method enum, which names the two request verbs GET and POST.
 */
package com.branoro.iot.sdk;

/**
 * HTTP methods of the SDK's requests.
 */
public class HttpMethod {

    public enum Method {
        GET, POST
    }
}
