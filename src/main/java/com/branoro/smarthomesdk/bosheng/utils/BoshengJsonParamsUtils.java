/*
 * Builds the byte messages sent over UDP. A SearchHost request object is serialized to JSON, and
 * getBosBytes frames it with a 4-byte little-endian length header, the same header
 * ChannelUdp.readStream strips from incoming datagrams.
 */
package com.branoro.smarthomesdk.bosheng.utils;

import com.branoro.smarthomesdk.bosheng.bean.SearchHostBean;

import app.util.FamilyListParser;

import app.smart.core.util.log.Logger2;

public class BoshengJsonParamsUtils {
    /**
     * Fills in both ids, cmd SearchHost, direction request and the version under arg, then frames
     * the JSON.
     */
    public static byte[] getSearchHostParams(String recvId,String sendId,String version){
        SearchHostBean searchHostBean = new SearchHostBean();
        searchHostBean.setSendId(sendId);
        searchHostBean.setRecvId(recvId);
        searchHostBean.setCmd("SearchHost");
        searchHostBean.setDirection("request");
        SearchHostBean.arg arg = new SearchHostBean.arg();
        arg.setVersion(version);
        searchHostBean.setArg(arg);
        String json = FamilyListParser.toJson(searchHostBean);
        return getBosBytes(json);
    }



    public static byte[] getBosBytes(String json){
        Logger2.print( "getBosBytes() send " + json );
        // Uses the platform default charset, so the length counts bytes, not characters.
        byte[] messageBytes = json.getBytes();

        int lenghts = messageBytes.length;
        // Example: a 300-byte message gives the header 2C 01 00 00, low byte first.
        byte[] pushBytes = new byte[]{
                (byte) (lenghts & 0xFF),
                (byte) (lenghts >>> 8 & 0xFF),
                (byte) (lenghts >>> 16 & 0xFF),
                (byte) (lenghts >>> 24 & 0xFF) };
        byte[] bytes = new byte[pushBytes.length + lenghts]; // 组合到返回报文上
        // 拼装报文
        for (int i = 0; i < bytes.length; i++) {
            if(i>3){
                bytes[i] = messageBytes[i-4];
            }else{
                bytes[i] = pushBytes[i];
            }
        }
        //拼接十六进制字符串
        StringBuffer sbf = new StringBuffer();
        for (byte b : bytes) {
            sbf.append(Integer.toHexString(b & 0xFF)).append(",");
        }
        return bytes;
    }

    /**
     * Returns the JSON bytes alone, without the length header that getBosBytes adds.
     */
    public static byte[] getBosBytesNoAddHeader(String json){
        byte[] messageBytes = json.getBytes();
        return messageBytes;
    }


}
