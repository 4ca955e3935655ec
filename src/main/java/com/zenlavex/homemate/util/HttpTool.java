/*
 * Performs blocking HTTP GETs with Apache HttpClient and reads the whole body into a string.
 * register and getAccessToken build a URL on the API base, call request, and pull one field from
 * nested JSON in the body. Every failure surfaces as an empty body or a null result rather than an
 * exception, so callers must check for those.
 */
package com.zenlavex.homemate.util;

import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpTool {

    public static final String ZENLAVEX_API_URL = "https://api.example/";
    public static final String ZENLAVEX_API2_URL = "https://api2.example/";
    /**
     * Unlike the other base URLs, this one is not final and can be reassigned at runtime.
     */
    public static String DANALE_API_URL = "https://auth-openapi.ictun.com/";
    /** 停车接口请求地址 */
    public static final String EP_PARK_API_URL = "https://parking.example/aparcar/v1";

    public static String request(String url) {
        MyLogger.kLog().d("Http request." + "url:" + url);

        // On an IOException the method returns whatever was read so far, or "" if nothing was
        // read.
        String result = "";
        HttpGet get = new HttpGet(url);
        HttpClient httpclient = new DefaultHttpClient();
        InputStream inputStream = null;
        BufferedReader reader = null;

        try {
            HttpResponse response = httpclient.execute(get);

            HttpEntity entity = response.getEntity();
            inputStream = entity.getContent();
            // 将输入流转换成字符串
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String temp = "";
            // Lines are joined with no separator, so a body "a\nb" comes back as "ab". The status
            // code is not checked, so an error page's body is returned like any other.
            while ((temp = reader.readLine()) != null) {
                result += temp;
            }
        } catch (IOException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        } finally {
            // The stream and the reader are closed separately, each with its own catch, so a
            // failed close on one still lets the other be attempted.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    MyLogger.commLog().e(e);
                }
            }
        }

        return result;
    }

    public static String register(String phone) {
        String result = null;
        String url = ZENLAVEX_API_URL + "regist?phone=" + phone;

        try {
            result = request(url);

            // An empty or non-JSON body makes JSONObject throw, and the method returns null. On
            // success it returns the string at result.code.
            JSONObject jsonObject1 = new JSONObject(result);
            jsonObject1 = jsonObject1.getJSONObject("result");
            result = jsonObject1.getString("code");

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
            result = null;
        }
        return result;
    }

    public static String getAccessToken(String familyId) {
        String accessToken = null;
        try {
            // The token is read from result.data.accessToken; any missing level or parse failure
            // leaves it null.
            String url = ZENLAVEX_API_URL + "getToken?familyId=" + familyId;
            MyLogger.wlog().w("url = " + url);
            String result = request(url);
            MyLogger.jLog().d("result:"+result);
            // {"status":13000,"result":{"data":{"accessToken":"..."}},"msg":"success"}
            JSONObject jsonObject2 = new JSONObject(result);
            jsonObject2 = jsonObject2.getJSONObject("result");
            jsonObject2 = jsonObject2.getJSONObject("data");
            accessToken = jsonObject2.getString("accessToken");
        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.commLog().e(e);
        }
        return accessToken;
    }

}
