/*
 * MIME type strings for request bodies: JSON, multipart form, URL-encoded form and XML text.
 */
package com.zenlavex.common.client;

public class HttpContentType {
    public static final String JSON = "application/json";
    public static final String MULTIPART = "multipart/form-data";
    public static final String URL_ENCODED = "application/x-www-form-urlencoded";
    public static final String TEXT = "text/xml";
}
