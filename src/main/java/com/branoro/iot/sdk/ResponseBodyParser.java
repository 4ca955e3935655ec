/*
 * Base for parsers that turn a response stream into a typed result, which may fail with I/O or
 * JSON errors.
 */
package com.branoro.iot.sdk;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;

public abstract class ResponseBodyParser<T>  {

    public abstract T handleResponseBody(InputStream inputStream) throws IOException, JSONException;
}
