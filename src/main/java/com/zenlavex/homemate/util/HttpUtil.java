/*
 * Posts a string map as a form to a URL and reduces the outcome to an int code from 1 to 5. Only a
 * 200 response is read, and only its first line is checked. A trimmed "0" gives 1 and anything
 * else, including an empty body, gives 2. Non-200 responses give 3, host connection failures give
 * 4, and every other exception gives 5.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtil {

    public static String TAG = HttpUtil.class.getSimpleName();
    /**
     * Both values are in milliseconds; the read timeout is applied as the socket timeout.
     */
    public static final int readTimeOut = 5 * 1000;
    public static final int conTimeOut = 5 * 1000;

    /*
     * return 1:返回正确的数据; 2:返回错误的数据; 3:返回状态码错误,不是正确状态码200; 4:连接域名服务异常; 5:其他异常
     */
    public static int httpClientDoPost(Map<String, String> map, String Path) {
        try {
            HttpParams httpParams = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParams, conTimeOut);
            //参数1：httpParams  参数2：超时时间
            HttpConnectionParams.setSoTimeout(httpParams, readTimeOut);
            HttpClient httpclient = new DefaultHttpClient(httpParams);
            HttpPost httpPost = new HttpPost(Path);
            HttpResponse httpResponse;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // Each map entry becomes one form field, in the map's iteration order.
            Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                NameValuePair key = new BasicNameValuePair(entry.getKey(), entry.getValue());
                params.add(key);
            }
            // The form body is URL-encoded using the GBK charset, not UTF-8.
            httpPost.setEntity(new UrlEncodedFormEntity(params, "gbk"));
            httpResponse = httpclient.execute(httpPost);
            if (httpResponse.getStatusLine().getStatusCode() == 200) {
                MyLogger.commLog().d("HttpClientDoPost返回了数据（但不确定数据是否正确）");
                InputStream inputStream = httpResponse.getEntity().getContent();
                BufferedReader in = new BufferedReader(new InputStreamReader(inputStream));
                String line = null;
                line = in.readLine();
                // For example, a first line of " 0 " gives 1, "1" gives 2, and an empty body (null
                // line) gives 2; later lines are never read.
                if (line != null && line.trim().equals("0")) {
                    MyLogger.commLog().d("HttpClientDoPost返回正确数据0");
                    return 1;
                } else {
                    MyLogger.commLog().d("HttpClientDoPost返回错误数据非0");
                    return 2;
                }
            } else {
                MyLogger.commLog().d("返回状态码错误，不是正确状态码200");
                return 3;
            }
        } catch (HttpHostConnectException e) {
            MyLogger.commLog().e("连接域名服务异常" + e.toString());
            return 4;
        } catch (Exception e) {
            MyLogger.commLog().d("超时异常" + e.toString());
            return 5;
        }
    }
}
