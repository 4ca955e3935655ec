package com.branoro.iot.sdk.common.http.response;

import com.branoro.iot.sdk.ResponseBodyParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a response body as UTF-8 text.
 */
public class HttpTextResponseHandler extends ResponseBodyParser<String> {

    @Override
    public String handleResponseBody(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), "UTF-8");
    }
}
