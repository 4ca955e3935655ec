/*
 * HTTP methods, each holding the exact verb string handed to HttpURLConnection.setRequestMethod.
 * allowRequestBody decides whether BasicRequest.url() puts the parameters in the query and whether
 * RequestDispatcher.execute writes a form body. DELETE, GET and HEAD therefore always carry
 * parameters in the URL.
 */
package com.h.r;

public enum RequestMethod {

    GET("GET"),
    POST("POST"),
    PUT("PUT"),
    DELETE("DELETE"),
    HEAD("HEAD");

    private final String value;

    RequestMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Only these methods carry the parameters in a request body; the others put them in the URL.
     */
    public boolean allowRequestBody() {
        return this == POST || this == PUT;
    }
}
