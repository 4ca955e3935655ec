/*
 * Builds a form-style POST body from name/value parameters. Parameters are kept in insertion order
 * in a list, and a map keyed by name detects repeats so that a later add overwrites the earlier
 * value in place. When the body is read, the pairs are joined as name=value with URL-encoded
 * values and passed to the parent as a byte stream. toString renders the same body after the
 * headers.
 */
package com.branoro.iot.sdk;

import com.branoro.iot.sdk.common.http.HttpRequest;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 表单形式的HTTP请求，请求参数以 name=value 拼接后作为POST请求内容提交
 *
 */
public class BaseHttpRequest extends HttpRequest {

    public List<NameValuePair> params = new CopyOnWriteArrayList<NameValuePair>();
    /**
     * Holds the same NameValuePair objects as params, so updating a value through this map changes
     * the entry the list serializes.
     */
    public Map<String, NameValuePair> paramMap = new ConcurrentHashMap<String, NameValuePair>();

    public BaseHttpRequest(String URL, ResponseBodyParser<?> parser) {
        super(URL, parser);
    }

    public void addParamEntry(NameValuePair param) {
        // After submission, further adds are silently dropped, not rejected.
        if (!mSubmitted) {
            if (param == null || NameValuePair.getName(param) == null || NameValuePair.getName(param).trim().length() == 0) {
                throw new IllegalArgumentException("Params name is null!");
            } else {
                NameValuePair oldParam = paramMap.get(NameValuePair.getName(param));
                if (oldParam == null) {
                    params.add(param);
                    paramMap.put(NameValuePair.getName(param), param);
                } else {
                    // A repeated name keeps its original position. For example, adding a=1, b=2,
                    // then a=3 yields "a=3&b=2".
                    NameValuePair.setValue(oldParam, NameValuePair.getValue(param));
                }
            }
        }
    }

    public void addParam(String name, String value) {
        addParamEntry(new NameValuePair(name, value));
    }

    /**
     * 根据请求参数生成请求参数内容( query_string )
     */
    public String buildQueryString() {
        StringBuilder sb = new StringBuilder();
        for (NameValuePair param : params) {
            sb.append("&");
            // Only the value is URL-encoded; the name is written as given.
            sb.append(String.format("%s=%s", NameValuePair.getName(param), encodeValue(NameValuePair.getValue(param))));
        }
        // Every pair is prefixed with '&', so removing the first one turns "&a=1&b=2" into
        // "a=1&b=2". With no params the result is "".
        return sb.toString().replaceFirst("&", "");
    }

    private static String encodeValue(String value) {
        try {
            // String.valueOf turns a null value into the text "null" before encoding.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public InputStream getInputStream() throws FileNotFoundException {
        byte[] postData = buildQueryString().getBytes();

        // 设置请求内容
        if (postData.length > 0) {
            // With no parameters, mBodyStream is left unchanged for the parent to use.
            mBodyStream = new ByteArrayInputStream(postData);
        }
        return super.getInputStream();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("\r\n").append("POST").append("  ").append(getURL()).append("   ").append("1.0")
                .append("\r\n");
        for (String name : getHeader().getAllHeaders().keySet()) {
            sb.append(name).append(":").append(getHeader().getHeader(name)).append("\r\n");
        }
        sb.append("\r\n").append(buildQueryString());
        return sb.toString();
    }

    public Map<String, String> toParamMap() {
        Map<String, String> map = new HashMap<String, String>();
        for (NameValuePair pair : params) {
            // Names in params are unique, so no entry is overwritten here.
            map.put(NameValuePair.getName(pair), NameValuePair.getValue(pair));
        }
        return map;
    }

    public static class NameValuePair {
        public String name;
        public String value;

        public NameValuePair(String name, String value) {
            this.name = name;
            this.value = value;
        }

        public static String getName(NameValuePair nameValuePair) {
            return nameValuePair.name;
        }

        public static String getValue(NameValuePair nameValuePair) {
            return nameValuePair.value;
        }

        public static String setValue(NameValuePair nameValuePair, String value) {
            nameValuePair.value = value;
            return nameValuePair.value;
        }
    }

}
