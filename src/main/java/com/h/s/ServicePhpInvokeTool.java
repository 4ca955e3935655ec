/*
 * Builds signed query strings and parameter maps for endpoints. getCommonMap merges session and
 * client fields with the caller's params into a key-sorted map, and map2Str joins that map as
 * key=value pairs. The sign is the MD5 of the Base64 form of that string with the client secret
 * appended.
 */
package com.h.s;

import android.util.Base64;

import com.sdk.orion.orion.OrionClient;
import com.sdk.orion.utils.Constant;
import com.sdk.orion.utils.MD5Utils;
import com.sdk.orion.utils.PublicMethod;
import com.sdk.orion.utils.Urls;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ServicePhpInvokeTool {

    public static String getInvokeUrl(String mothed, Map<String,String> param){
        // The query comes from the sorted common map, so the URL and its sign share one key order.
        String query = map2Str(getCommonMap(param));
        // sign = MD5 of Base64(query + client secret)
        String s = query +"&client_secret="+Constant.uSecret;
        byte[] b = null;
        try {
            b = s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = MD5Utils.md5Str32(Base64.encodeToString(b,Base64.NO_WRAP));
        return Urls.getFirstLevelContentUrl() + mothed + "?" + query + "&sign=" + sign;
    }

    public static Map<String,String> getParamsMap(Map<String,String> param){
        Map<String, String> tm = getCommonMap(param);
        String s = map2Str(getCommonMap(param)) +"&client_secret="+Constant.uSecret;
        byte[] b = null;
        try {
            b = s.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String sign = MD5Utils.md5Str32(Base64.encodeToString(b,Base64.NO_WRAP));
        // tm is a TreeMap, so the added client_secret and sign keys take their sorted places among
        // the other keys.
        tm.put("client_secret",Constant.uSecret);
        tm.put("sign",sign);
        return tm;
    }

    public static Map<String,String> getCommonMap(Map<String,String> param){
        Map<String,String> tm = new HashMap<String, String>();
        tm.put("access_token", Constant.getAccessToken());
        tm.put("timestamp",String.valueOf(System.currentTimeMillis()/1000));
        tm.put("app_version", PublicMethod.getVersion(OrionClient.getOrionContext()));
        tm.put("os_type",Constant.os_type);
        tm.put("client_id",Constant.uClientId);
        // Caller params are applied last, so they override any common key of the same name.
        if(param!=null){
            tm.putAll(param);
        }
        // Copying into a TreeMap sorts the keys, for example client_id before os_type before
        // timestamp, which gives the order the sign is computed over.
        TreeMap<String,String> postMapTemp = new TreeMap<String, String>();
        postMapTemp.putAll(tm);
        return postMapTemp;
    }

    public static String map2Str(Map<String,String> map){
        StringBuffer sb = new StringBuffer();
        for(Map.Entry<String,String> entry: map.entrySet()){
            sb.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue())).append("&");
        }
        // Drops the trailing ampersand, so {a=1, b=2} gives a=1&b=2. A null value prints as null,
        // and an empty map makes the end index -1, which throws.
        return sb.substring(0,sb.length()-1);
    }
}
