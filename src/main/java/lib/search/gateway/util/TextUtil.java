/*
 * Tells whether a string is null or has no characters.
 */
package lib.search.gateway.util;

/**
 * 网关搜索用的文本工具
 */
public class TextUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
