// Stand-in for the Tencent X5 web engine (com.tencent.smtt), not served by Maven Central: a resource response.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse {
    private final String mMimeType;
    private final String mEncoding;
    private final int mStatusCode;
    private final InputStream mData;

    public WebResourceResponse(String mimeType, String encoding, int statusCode, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mStatusCode = statusCode;
        mData = data;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public int getStatusCode() {
        return mStatusCode;
    }

    public InputStream getData() {
        return mData;
    }
}
