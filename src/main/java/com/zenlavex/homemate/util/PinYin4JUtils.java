/*
 * Shortens text to pinyin initials with pinyin4j, keeping other characters unchanged.
 */
package com.zenlavex.homemate.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * 汉字转拼音（pinyin4j）
 */
public class PinYin4JUtils {

    /**
     * 取每个汉字拼音的首字母，其他字符原样保留，如"客厅灯A" -> "ktdA"。
     */
    public static String getPinYinHeadChar(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder heads = new StringBuilder();
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(c);
            // For a character with several readings, only the first listed reading is used.
            // Characters pinyin4j cannot convert give null and are appended as they are.
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                heads.append(pinyins[0].charAt(0));
            } else {
                heads.append(c);
            }
        }
        return heads.toString();
    }
}
