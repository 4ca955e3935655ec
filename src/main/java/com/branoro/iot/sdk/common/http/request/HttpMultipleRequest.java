package com.branoro.iot.sdk.common.http.request;

import com.branoro.iot.sdk.ResponseBodyParser;
import com.branoro.iot.sdk.common.http.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A multipart/form-data request: text parts and byte parts separated by the boundary.
 */
public class HttpMultipleRequest extends HttpRequest {

    public final String mBoundary;
    public final Map<String, String> mTextParts = new LinkedHashMap<>();
    public final Map<String, byte[]> mFileParts = new LinkedHashMap<>();

    public HttpMultipleRequest(String url, String boundary, ResponseBodyParser<?> parser) {
        super(url, parser);
        mBoundary = boundary;
        getHeader().setHeader("Content-Type", "multipart/form-data; boundary=" + boundary);
    }

    public void addParam(String name, String value) {
        mTextParts.put(name, value);
    }

    public void addFile(String name, byte[] data) {
        mFileParts.put(name, data);
    }

    @Override
    public InputStream getInputStream() throws FileNotFoundException {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (Map.Entry<String, String> part : mTextParts.entrySet()) {
                out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"\r\n\r\n" + part.getValue() + "\r\n").getBytes("UTF-8"));
            }
            for (Map.Entry<String, byte[]> part : mFileParts.entrySet()) {
                out.write(("--" + mBoundary + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                        + "\"; filename=\"" + part.getKey() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
                        .getBytes("UTF-8"));
                out.write(part.getValue());
                out.write("\r\n".getBytes("UTF-8"));
            }
            out.write(("--" + mBoundary + "--\r\n").getBytes("UTF-8"));
            mBodyStream = new ByteArrayInputStream(out.toByteArray());
        } catch (java.io.IOException e) {
            mBodyStream = null;
        }
        return super.getInputStream();
    }
}
