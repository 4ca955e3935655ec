/*
 * True for null or zero-length text; whitespace counts as content.
 */
package lib.gateway.search.util;

/**
 * 网关搜索用的文本工具
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
