package app.network.api;

import app.util.FamilyListParser;
import app.util.HashUtils;
import app.util.Utf8Utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import n.F;
import n.H;
import n.N;
import n.T;

import o.g_2;

import r.a.c_2;

/**
 * 请求头和请求参数加签拦截器
 *
 */

public class SignInterceptor implements H {
    /**
     * Adds timestamp and sign headers; ranged download requests are passed through unsigned.
     */
    @Override
    public T intercept(H.a_2 chain) throws IOException {
        N original = chain.request();

        //---------------------下载 开始----------------------
        if(original.a("RANGE") != null){
            return chain.a(original);
        }
        //---------------------下载 结束----------------------

        // Request customization: add request headers
        String timestamp = "" + System.currentTimeMillis();
        F.a_2 headerBuilder = new F.a_2()
                .a(original.c())
                .a("timestamp", timestamp)
                .a("sign", buildSign(timestamp, original));

        F headers = headerBuilder.a();
        N.a_2 newRequestBuilder = new N.a_2()
                .a(original.h())
                .a(headers)
                .a(original.e(), original.a());

        N request = newRequestBuilder.a();
        return chain.a(request);
  }

    //对 appId、排序后的 body 和 header 组成的 JSON 计算签名
    private String buildSign(String timestamp, N request){
        JSONObject sign = new JSONObject(true);
        try {
            sign.put("appId", AppConfig.getInstance().getAppId());
            sign.put("body", sortedBody(request));

            Map<String, Object> header = new LinkedHashMap<String, Object>();
            header.put("Authorization", AppConfig.getInstance().getAuthorization());
            header.put("timestamp", timestamp);
            JSONObject josnHeader = new JSONObject(header);
            sign.put("header", josnHeader);
        } catch (Exception e){
            c_2.b("getSortedParams error:" + e.getMessage());
        }
        c_2.a("before sign:" + sign.toString(), new Object[0]);
        String singString = HashUtils
                .digest(Utf8Utils.toBytes(sign.toString()))
                .toLowerCase();
        c_2.a("after sign:" + singString, new Object[0]);
        return singString;
    }

    /**
     * Returns an empty object when the body is absent or cannot be parsed, so signing still
     * proceeds.
     */
    private  JSONObject sortedBody(N request) {
        JSONObject jsonObject = new JSONObject();
        try {
            final N copy = request.f().a();
            final g_2 buffer = new g_2();
            copy.a().writeTo(buffer);
            String body = buffer.p();

            HashMap<String, Object> paramsMap = FamilyListParser.parse(body);

            // MapSortField sorts keys, and OrderedField keeps that order when parsed back.
            String jsonStr = JSON.toJSONString(paramsMap,
                    SerializerFeature.MapSortField);
            jsonObject = JSON.parseObject(jsonStr, Feature.OrderedField);
        } catch (Exception e){
            c_2.b("getSortedBody error:" + e.getMessage());
        }

        return jsonObject;
    }
}
