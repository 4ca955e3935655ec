/*
 * Holds the JSON media type used for built response bodies, and a log tag.
 */
package com.branoro.smart.rxretrofit.model.constants;

public interface HttpConstant {
    String CONTENT_TYPE_JSON = "application/json";

    String HTTP_LOG_TAG = "HttpLog";
}
