/*
 * Signs outgoing HTTP requests by adding "sign" and "random" headers computed from the app key,
 * the request content and a millisecond nonce. For JSON requests the content is the body text
 * followed by the query parameters after the first "&", sorted by name and joined with their "="
 * removed. For signed form requests the content is the query string. Both paths pick
 * SecurityUtils.encodeMD5 or SignUtils with the SDK's request header data key, and mark the keyed
 * form with secretVersion 1. With a null or empty app key nothing is added.
 */
package com.branoro.iot.sdk;

import android.text.TextUtils;

import com.branoro.iot.sdk.cloud.MideaHttpJsonBody;
import com.branoro.iot.sdk.cloud.MideaHttpJsonRequest;
import com.branoro.iot.sdk.cloud.MideaHttpMultipleRequest;
import com.branoro.iot.sdk.common.security.SecurityUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultSigner implements RequestDispatcher {
    /**
     * Every signed string starts with this value, and a null or empty value turns signing off in
     * both signing dispatch methods.
     */
    public String appKey = null;

    public DefaultSigner(String appKey){
        this.appKey = appKey;
    }

    @Override
    public void dispatch(MideaHttpJsonRequest jsonRequest) {



        if(appKey!= null && appKey.length()>0) {

            // The nonce is both appended to the signed text and sent as the "random" header, so
            // both sides build the same string.
            String nonce = generateNonce();
            MideaHttpJsonBody json = jsonRequest.getBodyJson();
            // With no body, data starts empty and only the parameters, if any, are signed.
            String data = "";
            if(null!=json){
                data = json.toString();
            }
            String params = jsonRequest.getPath();
            if(params!=null && !params.isEmpty() && params.contains("&")){
                // Everything up to and including the first "&" is dropped, so for
                // "/api?x=1&b=2&a=3" only "b=2&a=3" takes part. A path with no "&" adds nothing.
                params = params.substring(params.indexOf("&") + 1);
                String[] parmArray = params.split("&");
                List<byte[]> parmByteList = new ArrayList<>();
                List<String> parmStrList = new ArrayList<>();
                for (int i = 0; i < parmArray.length; i++) {
                    String param = parmArray[i];
                    if(param.contains("=")){
                        // Only the name is compared while sorting; the full "name=value" text
                        // stays in parmArray and is what gets appended.
                        param = param.split("=")[0];
                    }
                    parmByteList.add(param.getBytes());
                    parmStrList.add(param);
                }
                // sort the parameters by name, byte by byte, shorter prefix first
                for (int i = 0; i < parmArray.length; i++) {
                    byte[] pre = parmByteList.get(i);
                    String preStr = parmStrList.get(i);
                    // An empty name at position i ends its scan, and empty names at j are skipped,
                    // so empty names keep their places.
                    for (int j = i + 1; j < parmArray.length && pre.length > 0; j++) {
                        byte[] next = parmByteList.get(j);
                        String nextStr = parmStrList.get(j);
                        if (next.length <= 0) {
                            continue;
                        }
                        // The byte loop below stops at the shorter length, so "abc" against "ab"
                        // finds no difference there; this check puts the shorter prefix first.
                        if (next.length < pre.length && preStr.startsWith(nextStr)) {
                            // swap pre & next
                            String temp = parmArray[j];
                            parmArray[j] = parmArray[i];
                            parmArray[i] = temp;
                            parmByteList.remove(i);
                            parmByteList.add(i, next);
                            parmByteList.remove(j);
                            parmByteList.add(j, pre);
                            parmStrList.remove(i);
                            parmStrList.add(i, nextStr);
                            parmStrList.remove(j);
                            parmStrList.add(j, preStr);
                            // After a swap, the new entry at i is what later j values are compared
                            // against, so position i ends up holding the smallest remaining name.
                            pre = next;
                            preStr = nextStr;
                            continue;
                        }
                        boolean swap = false;
                        for (int k = 0; k < pre.length && k < next.length; k++) {
                            if (next[k] == pre[k]) {
                                continue;
                            }
                            // Bytes compare as signed Java bytes, so bytes above 127 sort before
                            // ASCII characters.
                            if (next[k] < pre[k]) {
                                swap = true;
                            }
                            break;
                        }
                        if (swap) {
                            // swap pre & next
                            String temp = parmArray[j];
                            parmArray[j] = parmArray[i];
                            parmArray[i] = temp;
                            parmByteList.remove(i);
                            parmByteList.add(i, next);
                            parmByteList.remove(j);
                            parmByteList.add(j, pre);
                            parmStrList.remove(i);
                            parmStrList.add(i, nextStr);
                            parmStrList.remove(j);
                            parmStrList.add(j, preStr);
                            pre = next;
                            preStr = nextStr;
                        }
                    }
                }
                // Example: sorted entries ["a=3", "b=2"] become "a3b2", which is appended after
                // the body text.
                StringBuilder paramStr = new StringBuilder();
                for (String param : parmArray) {
                    paramStr.append(param.replace("=", ""));
                }
                data += paramStr.toString();
            }
            String sign;
            // An empty header data key selects the plain hash; otherwise the keyed SignUtils form
            // is used, and secretVersion tells the receiver which one was applied.
            if(TextUtils.isEmpty(MideaSDK.getInstance().getRequestHeaderDataKey())){
                sign = SecurityUtils.encodeMD5(appKey + data + nonce);
            }else {
                sign = SignUtils.encode(SignUtils.sign(MideaSDK.getInstance().getRequestHeaderDataKey(), appKey + data + nonce));
                jsonRequest.getHeader().setHeader("secretVersion","1");
            }
            jsonRequest.getHeader().setHeader("sign", sign);
            jsonRequest.getHeader().setHeader("random", nonce);
            jsonRequest.getHeader().setHeader(appKey, null);
        }
    }

    @Override
    public void dispatch(MideaHttpMultipleRequest jsonRequest) {

    }

    @Override
    public void dispatch(SignedHttpRequest request) {
        // Requests with no parameters are left unsigned.
        if(appKey!= null && appKey.length()>0 && request.toParamMap().size()>0) {
            String nonce = generateNonce();
            StringBuilder builder = new StringBuilder();
            Object[] keys = request.toParamMap().keySet().toArray();
            Arrays.sort(keys);
            for(Object key : keys){
                String value = String.valueOf(request.toParamMap().get(key.toString()));
                builder.append(key).append(value);
            }
            String postData = request.buildQueryString();
            // The signed string is the app key, then the query string from buildQueryString, then
            // the nonce.
            String tmpDataToSigned = appKey + postData + nonce;
            String sign;
            if(TextUtils.isEmpty(MideaSDK.getInstance().getRequestHeaderDataKey())){
                sign = SecurityUtils.encodeMD5(tmpDataToSigned);
            }else {
                sign = SignUtils.encode(SignUtils.sign(MideaSDK.getInstance().getRequestHeaderDataKey(), tmpDataToSigned));
                request.getHeader().setHeader("secretVersion","1");
            }
            request.getHeader().setHeader("random", nonce);
            request.getHeader().setHeader("sign", sign);
        }
    }

    /**
     * Returns the current time in milliseconds as a decimal string, for example "1700000000000".
     */
    public final String generateNonce(){
        return System.currentTimeMillis() + "";
    }
}
