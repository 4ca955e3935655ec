package com.branoro.smarthomesdk.configure.security.sndecode;

public class DecoderUtil {
    /**
     * 字符串右边补齐
     *
     * @param str    待处理的字符串
     * @param length 字符串需求长度
     * @param padder 填充字符
     * @return 右边添加填充字符处理好的字符串
     */
    public static String padRight(String str, int length, char padder) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < length) {
            sb.append(padder);
        }

        return sb.toString();
    }

    /**
     * 字符串左边补齐
     *
     * @param str    待处理的字符串
     * @param length 字符串需求长度
     * @param padder 填充字符
     * @return 左边添加填充字符处理好的字符串
     */
    public static String padLeft(String str, int length, char padder) {
        StringBuilder sb = new StringBuilder(str);
        while (sb.length() < length) {
            sb.insert(0, padder);
        }
        return sb.toString();

    }
}
